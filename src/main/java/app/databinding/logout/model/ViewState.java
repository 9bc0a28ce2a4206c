package app.databinding.logout.model;

/**
 * What the profile screen shows: the card (default), the virtual card, or the patron's details
 * being edited or the password being changed.
 */
public enum ViewState {
    /**
     * Declaration order sets the ordinals, which any stored ordinal depends on.
     */
    DEFAULT,
    VIRTUAL_CARD,
    EDIT_USER,
    EDIT_PASS
}
