/*
 * Declares the single screen call that receives the patron's purchase suggestions to show.
 */
package app.features.suggestions.presenter;

import java.util.List;

import velvitro.reader.suggestPurchase.model.network.model.SuggestionRequest;

public interface SuggestPurchaseView {

    void showUserSuggestions(List<SuggestionRequest> suggestions);
}
