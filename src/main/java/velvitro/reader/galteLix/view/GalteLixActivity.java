/*
 * Loads one URL in a WebView with JavaScript and DOM storage enabled, taking the toolbar title and
 * the URL from the launching intent's extras. Back steps through the page history first. The
 * screen closes, reporting RESULT_OK, only when there is no page left to go back to.
 */
package velvitro.reader.galteLix.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.navigation.BaseActivity;

import es.velvitro.mirasur.R;

/**
 * The web player: plays a streaming title, a course or a web-reader book at the URL its launcher
 * gives, under the title it gives.
 */
public class GalteLixActivity extends BaseActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galtelix);
        setupToolbar(getIntent().getStringExtra("bundle_nubereader_title"), true);
        webView = findViewById(R.id.web_player);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("bundle_nubereader_url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
