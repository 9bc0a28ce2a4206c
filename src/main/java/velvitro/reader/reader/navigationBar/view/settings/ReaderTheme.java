/*
 * Each theme holds three colour strings that callers turn into colours with Color.parseColor. The
 * text colour also serves the icons and labels, and the accent serves the font-family text and the
 * seek bar. Changing one constructor argument therefore changes every control that shares it.
 */
package velvitro.reader.reader.navigationBar.view.settings;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The reader's page themes, with their background and text colours and the accent of their
 * controls.
 */
public enum ReaderTheme {
    LIGHT("#FFFFFF", "#212121", "#0B6E4F"),
    SEPIA("#F4ECD8", "#5B4636", "#0B6E4F"),
    DARK("#121212", "#E0E0E0", "#5FD3A7");

    private final String backgroundColor;
    private final String textColor;
    private final String accentColor;

    ReaderTheme(String backgroundColor, String textColor, String accentColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public Drawable getBackgroundDrawable() {
        // Builds a new drawable on each call, so one caller changing its drawable does not affect
        // another.
        return new ColorDrawable(Color.parseColor(backgroundColor));
    }

    /**
     * Same value as getTextColor.
     */
    public String getIconColor() {
        return textColor;
    }

    public String getLabelTextColor() {
        return textColor;
    }

    /**
     * Same value as getSeekBarColor: the accent.
     */
    public String getFontFamilyTextColor() {
        return accentColor;
    }

    public String getSeekBarColor() {
        return accentColor;
    }
}
