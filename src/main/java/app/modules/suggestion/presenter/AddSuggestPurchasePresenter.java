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
    public void moveItem(int fromPosition, int toPosition) {
        if (toPosition > 0 && fromPosition >= toPosition - 1) {
            search.loadNextPage();
        }
    }
}
