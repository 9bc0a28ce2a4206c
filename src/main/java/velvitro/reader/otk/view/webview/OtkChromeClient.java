/*
 * Drives a progress bar from page load progress, and adds a page's full-screen view to the
 * progress bar's root view, removing it on hide. One full-screen view is held at a time, and its
 * callback is kept to report the hide.
 */
package velvitro.reader.otk.view.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's load progress on a bar and a page's full-screen view (a video) over the screen.
 */
public class OtkChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;
    private View customView;
    private CustomViewCallback customViewCallback;

    public OtkChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            // A second request while one view shows is refused at once by telling WebView that it
            // is hidden.
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) progressBar.getRootView()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) customView.getParent()).removeView(customView);
        customView = null;
        // Telling WebView the view is hidden lets it leave full screen; clearing the fields lets a
        // later onShowCustomView be accepted.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }
}
