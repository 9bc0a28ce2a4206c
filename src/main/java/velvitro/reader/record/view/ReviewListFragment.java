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
import core.data.record.model.entity.Record;
import velvitro.reader.record.model.network.response.Review;

/**
 * All the reviews of a record.
 */
public class ReviewListFragment extends BaseFragment {

    private final List<Review> items = new ArrayList<>();
    private final RecordListAdapter<Review> adapter = new RecordListAdapter<>(R.layout.item_record_review, Review::getText, this::onItemClick);


    public static ReviewListFragment newInstance(Record record, List<Review> reviews) {
        ReviewListFragment fragment = new ReviewListFragment();
        fragment.items.addAll(reviews);
        return fragment;
    }

    public void setReviews(List<Review> reviews) {
        show(reviews);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_record_list, container, false);
        list.setLayoutManager(new ActivityLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        show(items);
        return list;
    }

    private void show(List<Review> items) {
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        adapter.setItems(this.items);
        adapter.refresh();
    }

    private void onItemClick(int position) {
        // A review is only read.
    }
}
