package app.modules.search.presenter.adapter;

/**
 * A filter of a search, which the patron turns on or off.
 */
public abstract class SearchFilterAdapter {

    /** Told when a filter is turned on or off, so the search runs again. */
    public interface Listener {
        /**
         * Called on every change, whether the filter turned on or off.
         */
        void onFilterChanged();
    }
}
