package velvitro.reader.main.view.navigation;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the browser.
 */
public class UrlIntent extends Intent {

    /** The viewer a PDF's address is appended to, so a web page screen shows the document. */
    public static final String PDF_VIEWER_URL = "https://docs.google.com/viewer?embedded=true&url=";

    /**
     * Uri.parse does not check the address, so a malformed or unhandled url fails only when the
     * intent is started.
     */
    public UrlIntent(String url) {
        super(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
