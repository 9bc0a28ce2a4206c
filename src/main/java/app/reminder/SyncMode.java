package app.reminder;

/**
 * When the bookshelf downloads a loan: always, when it is under the size limit, or never.
 */
public enum SyncMode {
    /**
     * The effective values are explicit, so reordering the constants does not change them.
     */
    ALWAYS(0),
    BY_SIZE(1),
    NEVER(2);

    private final int effectiveValue;

    SyncMode(int effectiveValue) {
        this.effectiveValue = effectiveValue;
    }

    public int getEffectiveValue() {
        return effectiveValue;
    }
}
