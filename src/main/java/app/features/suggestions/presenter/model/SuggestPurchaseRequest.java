package app.features.suggestions.presenter.model;

import app.features.suggestions.presenter.model.state.SuggestPurchaseState;
import velvitro.reader.suggestPurchase.model.network.model.SuggestionRequest;

/**
 * A purchase suggestion of the patron as the lists show it.
 */
public class SuggestPurchaseRequest {

    /**
     * Every getter reads through to this request at each call, so its changes show here.
     */
    private final SuggestionRequest request;

    public SuggestPurchaseRequest(SuggestionRequest request) {
        this.request = request;
    }

    /**
     * The tracker matches suggestions by this id when one is deleted.
     */
    public int getId() {
        return request.getId();
    }

    /** The record number of the suggested title. */
    public String getNInf() {
        return request.getNInf();
    }

    public String getTitle() {
        return request.getTitle();
    }

    public String getAuthor() {
        return request.getAuthor();
    }

    public SuggestPurchaseState getState() {
        // An unknown or missing status reads as WAITING.
        return SuggestPurchaseState.fromStatus(request.getStatus());
    }

    public long getRequestDate() {
        return request.getCreationDate();
    }

    /** The library answers by changing the state, which moves the modification date. */
    public long getResponseDate() {
        return request.getModificationDate();
    }
}
