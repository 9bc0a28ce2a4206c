package app.modules.suggestion.presenter;

/**
 * Follows the scrolling of the suggestion search: when its last row comes into view, the next page
 * of titles is asked for.
 */
public class AddSuggestPurchasePresenter {

    private final SuggestPurchaseSearchPresenter search;

    public AddSuggestPurchasePresenter(SuggestPurchaseSearchPresenter search) {
        this.search = search;
    }

    /** The last row shown and the rows there are. */
    public void onRowShown(int lastVisiblePosition, int itemCount) {
        // With 20 rows, showing row 19 asks for the next page. An empty list never asks; search()
        // loads the first page.
        if (itemCount > 0 && lastVisiblePosition >= itemCount - 1) {
            search.loadNextPage();
        }
    }
}
