/*
 * Pairs each family's shown name with a platform typeface. getIndex is the declaration position,
 * so reordering the constants changes the index each family reports and its row in the popup.
 */
package velvitro.reader.reader.navigationBar.view.settings;

import android.graphics.Typeface;

/**
 * The reader's font families, listed in this order in the family popup.
 */
public enum FontFamily {
    SANS_SERIF("Sans serif", Typeface.SANS_SERIF),
    SERIF("Serif", Typeface.SERIF),
    MONOSPACE("Monospace", Typeface.MONOSPACE);

    private final String name;
    private final Typeface typeface;

    FontFamily(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public int getIndex() {
        return ordinal();
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
