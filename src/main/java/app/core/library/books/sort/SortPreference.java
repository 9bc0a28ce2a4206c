package app.core.library.books.sort;

/**
 * How the library's books are sorted by reading status.
 */
public enum SortPreference {
    /**
     * Code that uses getValue keeps working if constants are reordered or renamed.
     */
    SP_READ(0);

    private final int value;

    SortPreference(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
