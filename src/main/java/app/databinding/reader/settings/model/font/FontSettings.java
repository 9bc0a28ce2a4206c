package app.databinding.reader.settings.model.font;

import velvitro.reader.reader.navigationBar.view.settings.FontFamily;
import velvitro.reader.reader.navigationBar.view.settings.LineSpacing;
import velvitro.reader.reader.navigationBar.view.settings.Margin;
import velvitro.reader.reader.navigationBar.view.settings.ReaderTheme;
import velvitro.reader.reader.navigationBar.view.settings.TextSize;

/**
 * How the reader shows a book's text.
 */
public class FontSettings {

    /**
     * A new object starts with serif type, medium text, spacing and margin, and the light theme.
     * All fields are public and mutable.
     */
    public FontFamily fontFamily = FontFamily.SERIF;
    public TextSize textSize = TextSize.TS_MEDIUM;
    public LineSpacing lineSpacing = LineSpacing.M_MEDIUM;
    public Margin margin = Margin.M_MEDIUM;
    public ReaderTheme theme = ReaderTheme.LIGHT;
}
