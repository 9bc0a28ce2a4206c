package velvitro.reader.reader.navigationBar.view.settings;

/**
 * The reader's page margins, in dp. A margin's level is its position in the list.
 */
public enum Margin {
    M_SMALL(8),
    M_MEDIUM(24),
    M_LARGE(48);

    private final int size;

    Margin(int size) {
        this.size = size;
    }

    /**
     * The ordinal, so reordering the constants changes the level.
     */
    public int getMarginLevel() {
        return ordinal();
    }

    public int getSize() {
        return size;
    }
}
