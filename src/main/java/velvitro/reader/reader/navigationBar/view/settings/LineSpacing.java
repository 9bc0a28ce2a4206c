package velvitro.reader.reader.navigationBar.view.settings;

/**
 * The reader's line spacings, as multiples of the text's line height. A spacing's level is its
 * position in the list.
 */
public enum LineSpacing {
    M_MIN(1.0f),
    M_MEDIUM(1.3f),
    M_MAX(1.6f);

    private final float multiplier;

    LineSpacing(float multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * The ordinal, so reordering the constants changes the level.
     */
    public int getSpacingLevel() {
        return ordinal();
    }

    public float getMultiplier() {
        return multiplier;
    }
}
