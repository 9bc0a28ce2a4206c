/*
 * Copies the parent RecordView's issue dates into the list when attached and sorts them in reverse
 * natural order. A tap searches for the record's title together with the tapped date.
 */
package velvitro.reader.record.view;

import java.util.Collections;

/**
 * The dates of a periodical's issues, newest first; a tapped date searches the issue of that day.
 */
public class IssueDateFragment extends RecordListFragment<String> {

    public static IssueDateFragment newInstance() {
        return new IssueDateFragment();
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Cleared first, so a second attach does not duplicate the dates.
        items.clear();
        items.addAll(((RecordView) getParentFragment()).getRecord().getInfo().getIssueDates());
        // Strings sort by their characters, so newest first holds for dates written year-first.
        Collections.sort(items, Collections.reverseOrder());
    }

    @Override
    protected String getLabel(String item) {
        return item;
    }

    /**
     * The query is the record title in double quotes, a space and the tapped date, with "date:"
     * passed as the second argument.
     */
    @Override
    protected void onItemClick(int position) {
        ((RecordView) getParentFragment()).openSearch("\"" + ((RecordView) getParentFragment()).getRecord().getTitle() + "\" " + items.get(position), "date:");
    }
}
