package velvitro.reader.reader.navigationBar.view.settings;

/**
 * The reader's page themes, with their background and text colours.
 */
public enum ReaderTheme {
    LIGHT("#FFFFFF", "#212121"),
    SEPIA("#F4ECD8", "#5B4636"),
    DARK("#121212", "#E0E0E0");

    private final String backgroundColor;
    private final String textColor;

    ReaderTheme(String backgroundColor, String textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
