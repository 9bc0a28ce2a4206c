package app.reader.otk.model.type;

/**
 * What a web page screen shows; OtkWebviewFragment keeps it as an ordinal in its arguments.
 */
public enum OtkViewType {
    /**
     * Kept as an ordinal, so new constants must go after the existing ones.
     */
    HELP
}
