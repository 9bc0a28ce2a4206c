package velvitro.reader.record.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.domain.record.presenter.RecordListAdapter;
import es.velvitro.mirasur.R;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;
import velvitro.reader.record.model.network.response.PhysicalItems;
import velvitro.reader.record.view.widget.PhysicalFrameView;

/**
 * All the copies of a record; a tapped copy shows its information.
 */
public class PhysicalFragment extends BaseFragment {

    private final List<PhysicalItems.PhysicalItem> items = new ArrayList<>();
    private final RecordListAdapter<PhysicalItems.PhysicalItem> adapter = new RecordListAdapter<>(R.layout.item_record_row, item -> PhysicalFrameView.describe(getContext(), item), this::onItemClick);

    private RecordInfoView listener;

    public static PhysicalFragment newInstance() {
        return new PhysicalFragment();
    }

    public void setItems(List<PhysicalItems.PhysicalItem> items, RecordInfoView listener) {
        this.listener = listener;
        show(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_record_list, container, false);
        list.setLayoutManager(new ActivityLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        show(items);
        return list;
    }

    private void show(List<PhysicalItems.PhysicalItem> items) {
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        adapter.setItems(this.items);
        adapter.refresh();
    }

    private void onItemClick(int position) {
        listener.setDate(items.get(position).getId());
    }
}
