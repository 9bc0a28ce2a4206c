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
import java.util.Collections;

/**
 * The dates of a periodical's issues, newest first; a tapped date searches the issue of that day.
 */
public class IssueDateFragment extends BaseFragment {

    private final List<String> items = new ArrayList<>();
    private final RecordListAdapter<String> adapter = new RecordListAdapter<>(R.layout.item_record_row, date -> date, this::onItemClick);

    public static IssueDateFragment newInstance() {
        return new IssueDateFragment();
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        items.clear();
        items.addAll(((RecordView) getParentFragment()).getRecord().getInfo().getIssueDates());
        Collections.sort(items, Collections.reverseOrder());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_record_list, container, false);
        list.setLayoutManager(new ActivityLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        show(items);
        return list;
    }

    private void show(List<String> items) {
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        adapter.setItems(this.items);
        adapter.refresh();
    }

    private void onItemClick(int position) {
        ((RecordView) getParentFragment()).openLink("\"" + ((RecordView) getParentFragment()).getRecord().getTitle() + "\" " + items.get(position), "date:");
    }
}
