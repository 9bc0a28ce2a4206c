package velvitro.reader.record.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

/**
 * A dialog that shows a web address of a record (an embedded player, a resource) in a WebView,
 * under the record's title.
 */
public class LoanDetailScreen extends Dialog {

    public LoanDetailScreen(Activity activity, String url, String title) {
        super(activity);
        // The record's title heads the dialog.
        setTitle(title);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading starts when the dialog is constructed, before it is shown.
        webView.loadUrl(url);
        setContentView(webView);
    }
}
