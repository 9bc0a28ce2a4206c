/*
 * Presenter of the patron's own purchase suggestions. load asks the repository for them, and
 * showUserSuggestions wraps each one, stores the list in the app-wide SuggestionTracker, fills
 * this list's adapter and redraws the search rows. A delete is sent with the search presenter as
 * its callback, so its answers reach that presenter and not this one.
 */
package app.modules.suggestion.presenter;

import java.util.ArrayList;
import java.util.List;

import app.features.suggestions.presenter.SuggestPurchaseView;
import app.features.suggestions.presenter.model.SuggestPurchaseRequest;
import suggestion.adapter.SuggestPurchaseUserAdapter;
import velvitro.reader.base.view.App;
import velvitro.reader.suggestPurchase.model.network.SuggestionRepository;
import velvitro.reader.suggestPurchase.model.network.model.SuggestionRequest;
import velvitro.reader.suggestPurchase.view.SuggestPurchaseViewFragment;

/**
 * The patron's own suggestions with their state: loaded from the server (and kept as the ones the
 * search marks), withdrawn after the patron confirms.
 */
public class SuggestPurchaseUserPresenter implements SuggestPurchaseView {

    private final SuggestPurchaseViewFragment view;
    private final SuggestPurchaseSearchPresenter search;
    private final SuggestionRepository repository = new SuggestionRepository();
    private final SuggestPurchaseUserAdapter adapter = new SuggestPurchaseUserAdapter(this);

    public SuggestPurchaseUserPresenter(SuggestPurchaseViewFragment view, SuggestPurchaseSearchPresenter search) {
        this.view = view;
        this.search = search;
    }

    public SuggestPurchaseUserAdapter getAdapter() {
        return adapter;
    }

    public void load() {
        repository.loadUserSuggestions(this);
    }

    @Override
    public void showUserSuggestions(List<SuggestionRequest> suggestions) {
        List<SuggestPurchaseRequest> requests = new ArrayList<>();
        for (SuggestionRequest suggestion : suggestions) {
            requests.add(new SuggestPurchaseRequest(suggestion));
        }
        // The tracker is updated before the search adapter is notified, so a redraw that reads the
        // tracker through getRequests sees the new list.
        App.getInstance().getSuggestionTracker().setRequests(requests);
        adapter.setItems(requests);
        search.getAdapter().notifyDataSetChanged();
    }

    /** Withdraws the suggestion once the patron confirmed. */
    public void removeRequest(SuggestPurchaseRequest request, boolean confirmed) {
        // Two-step withdrawal: a call with confirmed false only asks the fragment to confirm, and
        // the delete is sent only when the method is called again with true.
        if (confirmed) {
            repository.deleteSuggestion(String.valueOf(request.getId()), search);
        } else {
            view.confirmRemove(request);
        }
    }

    /** Shows the suggested title in the search, with its count of patrons. */
    public void searchTitle(SuggestPurchaseRequest request) {
        // Only the suggestion's title is passed on as the search query.
        view.search(request.getTitle());
    }

    public void showEmptyState(boolean empty) {
        view.showEmptyState(empty);
    }
}
