package velvitro.reader.utils.widgets;

/**
 * An entry of a spinner: the text shown and the id it stands for.
 */
public class SpinnerItem {

    private final String text;
    private final String id;

    public SpinnerItem(String text, String id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return text;
    }
}
