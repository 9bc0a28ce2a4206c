/*
 * Shows items of type T in a RecyclerView, with subclasses giving each row's text, row layout and
 * tap action. Items can be filled before the view exists, because onCreateView shows them, or
 * later through show, which keeps one list that the adapter is handed.
 */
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

/**
 * One of the record screen's lists (copies, issues, descendants, reviews, issue dates): its items
 * in rows, each row reading as getLabel says.
 */
public abstract class RecordListFragment<T> extends BaseFragment {

    protected final List<T> items = new ArrayList<>();
    /**
     * This is built while the base class is being constructed, so getRowLayout runs before any
     * subclass field is set, and an override should return a constant.
     */
    private final RecordListAdapter<T> adapter = new RecordListAdapter<>(getRowLayout(), this::getLabel, this::onItemClick);

    protected int getRowLayout() {
        return R.layout.item_record_row;
    }

    protected abstract String getLabel(T item);

    protected abstract void onItemClick(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_record_list, container, false);
        list.setLayoutManager(new ActivityLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        show(items);
        return list;
    }

    protected void show(List<T> items) {
        // onCreateView passes items itself, and clearing it before addAll would leave it empty, so
        // the copy is skipped in that case.
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        adapter.setItems(this.items);
        adapter.refresh();
    }
}
