package app.modules.search.presenter.adapter;

import android.text.TextUtils;

import java.util.List;

/**
 * A filter of the suggestion search on one field: while on, the search keeps the titles whose
 * field holds one of the filter's values (the value given, or "true" for a yes/no field).
 */
public abstract class SuggestPurchaseBaseAdapter extends SearchFilterAdapter {

    /**
     * A subclass must set items and formatFilter before setEnabled or apply runs.
     */
    protected List<String> items;
    protected String formatFilter;
    private final String value;
    private final Listener listener;
    private boolean enabled;

    protected SuggestPurchaseBaseAdapter(String value, Listener listener, boolean isBoolean) {
        // A yes/no field always filters on "true", whatever value is given.
        this.value = isBoolean ? "true" : value;
        this.listener = listener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        items.clear();
        if (enabled) {
            // For example, a formatFilter of "field" with the value "x" adds "field:x".
            items.add(formatFilter + ":" + value);
        }
        listener.onFilterChanged();
    }

    /** The query with this filter's terms. */
    public String apply(String query) {
        // With the query "cats" and the item "field:x", this gives "cats field:x". An empty query
        // gives just "field:x" after the trim.
        return items.isEmpty() ? query : (query + " " + TextUtils.join(" ", items)).trim();
    }
}
