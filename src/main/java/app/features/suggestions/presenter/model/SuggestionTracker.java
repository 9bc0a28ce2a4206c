package app.features.suggestions.presenter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the suggestions the patron made, as the server confirmed them, so every list can tell a
 * title already suggested.
 */
public class SuggestionTracker {

    private final List<SuggestPurchaseRequest> requests = new ArrayList<>();

    /**
     * Replaces everything held with the server's current list.
     */
    public synchronized void setRequests(List<SuggestPurchaseRequest> current) {
        requests.clear();
        requests.addAll(current);
    }

    public synchronized List<SuggestPurchaseRequest> getRequests() {
        // A copy, so a caller can walk it while another thread changes the tracker.
        return new ArrayList<>(requests);
    }

    public synchronized void onSuggestionAdded(SuggestPurchaseRequest request) {
        // Nothing checks for an existing suggestion with the same id.
        requests.add(request);
    }

    public synchronized void onSuggestionDeleted(SuggestPurchaseRequest request) {
        // Every entry with the same id goes, whatever its other fields hold.
        requests.removeIf(r -> r.getId() == request.getId());
    }
}
