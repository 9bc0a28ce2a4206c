/*
 * Shows the copies passed to setItems, labelled by PhysicalFrameView.describe. A tap passes the
 * copy's id to the RecordInfoView given with the items.
 */
package velvitro.reader.record.view;

import java.util.List;

import velvitro.reader.record.model.network.response.PhysicalItems;
import velvitro.reader.record.view.widget.PhysicalFrameView;

/**
 * All the copies of a record; a tapped copy shows its information.
 */
public class PhysicalFragment extends RecordListFragment<PhysicalItems.PhysicalItem> {

    /**
     * Supplied with the items in setItems, and the only receiver of taps.
     */
    private RecordInfoView listener;

    public static PhysicalFragment newInstance() {
        return new PhysicalFragment();
    }

    public void setItems(List<PhysicalItems.PhysicalItem> items, RecordInfoView listener) {
        this.listener = listener;
        show(items);
    }

    @Override
    protected String getLabel(PhysicalItems.PhysicalItem item) {
        // The label text comes from the same describe helper that PhysicalFrameView offers, using
        // this fragment's context.
        return PhysicalFrameView.describe(getContext(), item);
    }

    @Override
    protected void onItemClick(int position) {
        listener.showPhysicalCopy(items.get(position).getId());
    }
}
