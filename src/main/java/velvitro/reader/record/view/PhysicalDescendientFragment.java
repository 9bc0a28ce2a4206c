/*
 * Shows the descendants passed to setDescendants, labelled by title. A tap asks the parent
 * RecordView to open the tapped descendant's record by its id.
 */
package velvitro.reader.record.view;

import java.util.List;

import velvitro.reader.record.model.network.response.PhysicalItems;

/**
 * The records a record holds (articles, volumes); a tapped one opens.
 */
public class PhysicalDescendientFragment extends RecordListFragment<PhysicalItems.Descendant> {

    public static PhysicalDescendientFragment newInstance() {
        return new PhysicalDescendientFragment();
    }

    public void setDescendants(List<PhysicalItems.Descendant> descendants) {
        show(descendants);
    }

    @Override
    protected String getLabel(PhysicalItems.Descendant item) {
        return item.getTitle();
    }

    /**
     * The parent fragment must be a RecordView, or this cast fails.
     */
    @Override
    protected void onItemClick(int position) {
        ((RecordView) getParentFragment()).openRecordSection(items.get(position).getId());
    }
}
