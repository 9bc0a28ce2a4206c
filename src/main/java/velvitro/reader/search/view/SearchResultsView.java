package velvitro.reader.search.view;

/**
 * A screen that shows search results over the search tab; a new search closes them first.
 */
public interface SearchResultsView {
    /**
     * This is called before a new search opens, so only one results screen is shown at a time.
     */
    void dismiss();
}
