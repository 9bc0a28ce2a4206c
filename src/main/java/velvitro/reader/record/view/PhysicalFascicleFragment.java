/*
 * Shows the issues passed to setFascicles, labelled by date and title. A tap asks the parent
 * RecordView to open the tapped issue's record by its id.
 */
package velvitro.reader.record.view;

import java.util.List;

import velvitro.reader.record.model.network.response.PhysicalItems;

/**
 * The issues of a magazine or newspaper; a tapped issue opens its record.
 */
public class PhysicalFascicleFragment extends RecordListFragment<PhysicalItems.Fascicle> {

    public static PhysicalFascicleFragment newInstance() {
        return new PhysicalFascicleFragment();
    }

    public void setFascicles(List<PhysicalItems.Fascicle> fascicles) {
        show(fascicles);
    }

    @Override
    protected String getLabel(PhysicalItems.Fascicle item) {
        // Date and title are joined by two spaces. Both default to empty strings, so an issue with
        // no date shows two spaces before its title.
        return item.getDate() + "  " + item.getTitle();
    }

    @Override
    protected void onItemClick(int position) {
        ((RecordView) getParentFragment()).openRecordSection(items.get(position).getId());
    }
}
