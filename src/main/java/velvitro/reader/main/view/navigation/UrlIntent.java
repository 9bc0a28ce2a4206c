package velvitro.reader.main.view.navigation;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the browser.
 */
public class UrlIntent extends Intent {

    public UrlIntent(String url) {
        super(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
