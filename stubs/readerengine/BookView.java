/*
 * Stand-in for the reader's e-book rendering engine: it shows the text of a book's first chapter
 * (EPUB) or of its pages (PDF) as plain text in a scrolling view, in the style the reader asks.
 * A page is one screen of that text. No images or layout of the real engine.
 */
package readerengine;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BookView extends ScrollView {

    private final TextView page;

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new TextView(context);
        addView(page);
    }

    /** Shows the book; false when the file is not a book it can read. */
    public boolean open(File file) {
        try {
            page.setText(file.getName().toLowerCase().endsWith(".pdf") ? pdfText(file) : epubText(file));
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public CharSequence getText() {
        return page.getText();
    }

    public float getTextSize() {
        return page.getTextSize();
    }

    /** The page shown, from 1. */
    public int getPage() {
        return getScrollY() / Math.max(1, getHeight()) + 1;
    }

    public int getPageCount() {
        return Math.max(1, (page.getHeight() + getHeight() - 1) / Math.max(1, getHeight()));
    }

    /** Text size in sp, line spacing multiplier, margin in px, colours as ARGB. */
    public void setStyle(Typeface typeface, float textSize, float lineSpacing, int margin, int textColor, int background) {
        page.setTypeface(typeface);
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        page.setLineSpacing(0, lineSpacing);
        page.setPadding(margin, margin, margin, margin);
        page.setTextColor(textColor);
        setBackgroundColor(background);
    }

    private static String epubText(File file) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            String opfPath = xml(zip, "META-INF/container.xml").selectFirst("rootfile").attr("full-path");
            Document opf = xml(zip, opfPath);
            String first = opf.selectFirst("spine itemref").attr("idref");
            String href = opf.selectFirst("manifest item[id=" + first + "]").attr("href");
            String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            return Jsoup.parse(read(zip, base + href)).body().wholeText().trim();
        }
    }

    private static Document xml(ZipFile zip, String name) throws IOException {
        return Jsoup.parse(read(zip, name), "", Parser.xmlParser());
    }

    private static String read(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        try (InputStream in = zip.getInputStream(entry)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The strings the pages show (Tj operators of uncompressed content streams). */
    private static String pdfText(File file) throws IOException {
        Matcher shown = Pattern.compile("\\((.*?)\\)\\s*Tj").matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
        StringBuilder text = new StringBuilder();
        while (shown.find()) {
            text.append(shown.group(1)).append('\n');
        }
        return text.toString().trim();
    }
}
