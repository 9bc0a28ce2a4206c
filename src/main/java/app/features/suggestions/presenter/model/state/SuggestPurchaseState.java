package app.features.suggestions.presenter.model.state;

/**
 * Where a purchase suggestion stands at the library.
 */
public enum SuggestPurchaseState {
    WAITING,
    ACCEPTED,
    PURCHASED,
    REJECTED;

    /** The state the server names; an unknown or missing one counts as waiting. */
    public static SuggestPurchaseState fromStatus(String status) {
        for (SuggestPurchaseState state : values()) {
            // Case is ignored, so "accepted" matches ACCEPTED. A null status matches no state.
            if (state.name().equalsIgnoreCase(status)) {
                return state;
            }
        }
        return WAITING;
    }
}
