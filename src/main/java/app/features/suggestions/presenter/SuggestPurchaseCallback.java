package app.features.suggestions.presenter;

import app.modules.search.model.responses.PagedResponse;
import velvitro.reader.suggestPurchase.model.network.model.SuggestionRequest;

/**
 * Answers of the suggestion searches and changes.
 */
public interface SuggestPurchaseCallback {

    /**
     * One page of the suggestion search.
     */
    void onSuggestionList(PagedResponse page);

    /** How many patrons suggested the title with this record number. */
    void onSuggestionRecord(String recordNo, String count);

    /** Whether the library already holds the title with this ISBN. */
    void onSuggestionCheck(String isbn, Boolean inLibrary);

    /**
     * A suggestion as it stands after the server changed it.
     */
    void onSuggestionUpdated(SuggestionRequest request);

    /**
     * Any of the calls above failed.
     */
    void onError(Throwable throwable);
}
