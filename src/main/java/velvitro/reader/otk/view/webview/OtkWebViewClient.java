/*
 * Turns WebView page events into screen states: each page start clears the failure flag and shows
 * loading. A main-frame error or a 503 sets the flag and shows disconnection or maintenance. The
 * finish shows content only when no failure was flagged, so an error view is not replaced when
 * onPageFinished follows a failed load.
 */
package velvitro.reader.otk.view.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import velvitro.reader.otk.view.WebviewView;
import velvitro.reader.utils.network.NetworkUtils;

/**
 * Tells its screen what a page load comes to: loading, the page, no connection, or the server
 * under maintenance (503). The loading view is hidden once a page has loaded.
 */
public class OtkWebViewClient extends WebViewClient {

    private final WebviewView screen;
    private final View loadingView;
    private boolean failed;

    public OtkWebViewClient(WebviewView screen, View loadingView) {
        this.screen = screen;
        this.loadingView = loadingView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
        screen.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loadingView.setVisibility(View.GONE);
        if (!failed) {
            screen.showContent();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors of images, scripts and other subresources are ignored; only the page itself
        // counts.
        if (request.isForMainFrame()) {
            failed = true;
            // The flag passed is true when the device has no connection at all.
            screen.showDisconnection(!NetworkUtils.isConnected());
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request.isForMainFrame() && errorResponse.getStatusCode() == 503) {
            failed = true;
            screen.showMaintenance();
        }
    }
}
