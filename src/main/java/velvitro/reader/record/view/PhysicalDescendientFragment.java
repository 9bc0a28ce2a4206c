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

/**
 * The records a record holds (articles, volumes); a tapped one opens.
 */
public class PhysicalDescendientFragment extends BaseFragment {

    private final List<PhysicalItems.Descendant> items = new ArrayList<>();
    private final RecordListAdapter<PhysicalItems.Descendant> adapter = new RecordListAdapter<>(R.layout.item_record_row, PhysicalItems.Descendant::getTitle, this::onItemClick);

    public static PhysicalDescendientFragment newInstance() {
        return new PhysicalDescendientFragment();
    }

    public void setDescendants(List<PhysicalItems.Descendant> descendants) {
        show(descendants);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_record_list, container, false);
        list.setLayoutManager(new ActivityLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        show(items);
        return list;
    }

    private void show(List<PhysicalItems.Descendant> items) {
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        adapter.setItems(this.items);
        adapter.refresh();
    }

    private void onItemClick(int position) {
        ((RecordView) getParentFragment()).openRecordSection(items.get(position).getId());
    }
}
