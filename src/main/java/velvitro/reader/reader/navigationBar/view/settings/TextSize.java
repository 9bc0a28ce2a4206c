package velvitro.reader.reader.navigationBar.view.settings;

/**
 * The reader's text sizes, in sp. A size's level is its position in the list.
 */
public enum TextSize {
    TS_MINIMUM(12),
    TS_SMALL(14),
    TS_MEDIUM(16),
    TS_LARGE(18),
    TS_EXTRA_LARGE(22),
    TS_ULTRA_LARGE(26),
    TS_MEGA_ULTRA_LARGE(32);

    private final int size;

    TextSize(int size) {
        this.size = size;
    }

    /**
     * The ordinal, so reordering the constants changes the level.
     */
    public int getSizeLevel() {
        return ordinal();
    }

    public int getSize() {
        return size;
    }
}
