/*
 * Lists a record's reviews in the review row layout, each row showing the review text, and a tap
 * does nothing.
 */
package velvitro.reader.record.view;

import java.util.List;

import es.velvitro.mirasur.R;
import core.data.record.model.entity.Record;
import velvitro.reader.record.model.network.response.Review;

/**
 * All the reviews of a record.
 */
public class ReviewListFragment extends RecordListFragment<Review> {

    public static ReviewListFragment newInstance(Record record, List<Review> reviews) {
        ReviewListFragment fragment = new ReviewListFragment();
        // These are added before the view exists, and RecordListFragment.onCreateView shows them
        // once the list is created.
        fragment.items.addAll(reviews);
        return fragment;
    }

    /**
     * Replaces the shown reviews, since show clears items and then adds these.
     */
    public void setReviews(List<Review> reviews) {
        show(reviews);
    }

    @Override
    protected int getRowLayout() {
        return R.layout.item_record_review;
    }

    @Override
    protected String getLabel(Review item) {
        return item.getText();
    }

    @Override
    protected void onItemClick(int position) {
        // A review is only read.
    }
}
