package velvitro.reader.otk.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web page screens' WebView: reload, back navigation and the full-screen view its chrome
 * client shows.
 */
public class OtkWebview extends WebView {

    private OtkChromeClient chromeClient;

    public OtkWebview(Context context) {
        super(context);
    }

    public OtkWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        // Only an OtkChromeClient is tracked. With any other client, the full-screen checks read
        // false.
        chromeClient = client instanceof OtkChromeClient ? (OtkChromeClient) client : null;
    }

    /** Stops the page that is loading before it is loaded again. */
    public void prepareReload() {
        stopLoading();
        // Closes any full-screen view too, so it does not stay over the page being reloaded.
        hideCustomView();
    }

    public void refreshContent() {
        reload();
    }

    /** Goes back a page when there is one; true when it did. */
    public boolean handleBackNavigation() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public boolean isCustomViewShowing() {
        return chromeClient != null && chromeClient.isCustomViewShowing();
    }

    public void hideCustomView() {
        if (isCustomViewShowing()) {
            chromeClient.onHideCustomView();
        }
    }
}
