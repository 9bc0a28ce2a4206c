/*
 * Hosts an embedded web page inside a pull-to-refresh layout, with overlays for loading,
 * disconnection and maintenance. onCreateView binds the views, wires the refresh gesture and
 * configures the WebView. It also reads an optional view type, which applyInitialViewType later
 * turns into a URL to load. Loads and scripts are posted to the WebView, and loadContent uses the
 * swipe-refresh state to choose between a fresh load and a content refresh. The WebviewView show
 * methods swap the visible layer among the page, the progress indicators and the shared error
 * container, and the disconnection and maintenance paths can replace the WebView with a newly
 * configured instance.
 */
package velvitro.reader.otk.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.reader.otk.model.type.OtkViewType;

import es.velvitro.mirasur.R;

import velvitro.reader.base.view.App;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.otk.view.webview.OtkWebview;
import velvitro.reader.otk.view.webview.OtkChromeClient;
import velvitro.reader.otk.view.webview.OtkWebViewClient;
import velvitro.reader.utils.analytics.AnalyticsTracker;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.ReaderUtils;

public class OtkWebviewFragment extends BaseFragment implements WebviewView {

    @BindView(R.id.container_webview)
    RelativeLayout containerWebview;
    @BindView(R.id.swiperefresh)
    CustomSwipeToRefresh swipeRefresh;
    @BindView(R.id.webview)
    OtkWebview mOtkWebview;
    @BindView(R.id.horizontalProgressBar)
    ProgressBar horizontalProgressBar;
    @BindView(R.id.webProgressBar)
    View webProgressBar;

    @BindView(R.id.container_error_view)
    FrameLayout errorContainer;

    /**
     * Stays null unless the arguments carry the key; applyInitialViewType passes it to a switch.
     */
    private OtkViewType viewType = null;
    /**
     * Each of these is inflated once and reused: it is moved into the error container whenever its
     * state is shown.
     */
    private View disconnectionView, maintenanceView;

    /**
     * Gate checked first in canChildScrollUp; while it is false, the refresh layout is disabled
     * and stops any spinner.
     */
    private boolean refreshEnabled = true;

    /**
     * Wraps a script in an immediately invoked function, so "a=1;" becomes
     * "javascript:(function(){ a=1;  })()".
     */
    String scriptTemplate = "javascript:(function(){ %s  })()";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // Binding must come before setupSwipeRefresh and configureWebview, because both read the
        // bound fields.
        ButterKnife.bind(this, view);

        // Inflated with a null parent because the view is attached later, in the display methods.
        disconnectionView = LayoutInflater.from(context).inflate(R.layout.view_disconnection, null, false);
        maintenanceView = LayoutInflater.from(context).inflate(R.layout.view_maintenance, null, false);

        setupSwipeRefresh();
        configureWebview();

        if (getArguments() != null && getArguments().containsKey("viewtype_fragment")) {
            // The stored int is an enum ordinal. Reordering the OtkViewType constants changes
            // which type a saved index means, and an out-of-range index throws
            // ArrayIndexOutOfBoundsException.
            viewType = OtkViewType.values()[getArguments().getInt("viewtype_fragment")];
        }

        AnalyticsTracker.getInstance().trackEvent("reader_webview_content");

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment becomes visible again, any full-screen custom view left open by
            // the page is closed.
            hideCustomView();
        }
    }

    public void setPageLoaded(boolean hasWebContentLoaded) {
    }

    public boolean canGoBack() {
        // The null check covers the time after unbinding, when the bound field is cleared.
        return mOtkWebview != null && mOtkWebview.canGoBack();
    }

    public void close() {
        // Allows the removal after the host has saved its state, at the cost that the removal may
        // not survive a state restore.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public String currentUrl() {
        // Falls back to an empty string when there is no WebView; with a WebView, the result is
        // whatever getOriginalUrl returns.
        return mOtkWebview != null ? mOtkWebview.getOriginalUrl() : "";
    }

    public void goBack() {
        if (canGoBack()) {
            mOtkWebview.goBack();
        }
    }

    private void applyViewType(OtkViewType type) {
        switch (type) {
            // Only HELP has an action, which is loading the help URL from the stored user
            // parameters; every other type leaves the page untouched.
            case HELP:
                loadUrlDeferred(UserPreferences.getInstance().getParams().getHelpUrl());
                break;
            default:
                break;
        }
    }

    private void setupWebview() {
        // The new WebView is sized to the full screen dimensions reported by App.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(App.getScreenWidth(), App.getScreenHeight());
        if (isAdded()) {
            // Drops the old WebView and its page state. The replacement is configured again
            // because none of the settings or clients carry over to a new instance.
            containerWebview.removeView(mOtkWebview);
            mOtkWebview = new OtkWebview(context);
            configureWebview();
            containerWebview.addView(mOtkWebview, params);

        }
    }

    private void setupSwipeRefresh() {
        swipeRefresh.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(context, R.color.app_color));
        swipeRefresh.setProgressBackgroundColorSchemeColor(androidx.core.content.ContextCompat.getColor(context, R.color.transparent));
        // The refresh gesture may start only when this callback returns false, that is, when the
        // child cannot scroll further up.
        swipeRefresh.setOnChildScrollUpCallback(this::canChildScrollUp);
        swipeRefresh.setOnRefreshListener(this::reloadPage);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebview() {
        // Together with overview mode and the wide viewport below, this starts the page zoomed out
        // so its width fits the screen.
        mOtkWebview.setInitialScale(1);
        mOtkWebview.setWebViewClient(new OtkWebViewClient(this, webProgressBar));
        mOtkWebview.setWebChromeClient(new OtkChromeClient(horizontalProgressBar));
        mOtkWebview.getSettings().setJavaScriptEnabled(true);
        mOtkWebview.getSettings().setUserAgentString(ReaderUtils.getUserAgent());
        mOtkWebview.getSettings().setSaveFormData(false);
        // File URLs may be loaded, but scripts in them cannot reach other file or cross-origin
        // content, per the two settings below.
        mOtkWebview.getSettings().setAllowFileAccess(true);
        mOtkWebview.getSettings().setDomStorageEnabled(true);
        mOtkWebview.getSettings().setGeolocationEnabled(true);
        mOtkWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mOtkWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mOtkWebview.getSettings().setLoadWithOverviewMode(true);
        mOtkWebview.getSettings().setUseWideViewPort(true);
        mOtkWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Keeps the renderer's priority bound to this app, and the true flag lowers it while
            // the view is not visible.
            mOtkWebview.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load some insecure subresources such as images instead of
            // blocking them all.
            mOtkWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Each scroll re-evaluates whether pull-to-refresh is allowed; see updateRefreshEnabled.
        mOtkWebview.getViewTreeObserver()
                .addOnScrollChangedListener(this::updateRefreshEnabled);
    }

    // Reader and streaming pages report that they can scroll up, which keeps pull-to-refresh from starting there.
    private boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        if (!refreshEnabled) {
            parent.setEnabled(false);
            parent.setRefreshing(false);
            return false;
        }

        String currentUrl = "";
        if (mOtkWebview != null && mOtkWebview.getUrl() != null) {
            currentUrl = mOtkWebview.getUrl();
        }
        boolean isUrlStreaming = !currentUrl.isEmpty();
        if (isUrlStreaming) {
            // For example, a URL containing "/#/" or one starting with "blob" returns true, so
            // pull-to-refresh cannot begin on it. An empty URL skips these checks and returns
            // false.
            isUrlStreaming = currentUrl.contains("TIPO_STREAMING") ||
                    currentUrl.contains("nubereader") ||
                    currentUrl.contains("/#/") ||
                    currentUrl.startsWith("blob") ||
                    currentUrl.contains("pdfviewer");
        }
        return isUrlStreaming;
    }


    public void reloadPage() {
        // The URL is captured before prepareReload runs, so the reload targets the page that was
        // showing.
        final String currentPage = mOtkWebview.getOriginalUrl();
        mOtkWebview.prepareReload();
        // Setting refreshing first makes loadContent take its refreshContent branch once a page is
        // loaded.
        swipeRefresh.setRefreshing(true);
        loadUrlDeferred(currentPage);
    }

    private void updateRefreshEnabled() {
        int scrollY = mOtkWebview.getScrollY();
        // Refresh is armed only at the very top. A page scrolled down by 120 pixels disables it
        // until it returns to 0.
        swipeRefresh.setEnabled(scrollY == 0);
    }

    public void hideCustomView() {
        if(mOtkWebview != null && mOtkWebview.isCustomViewShowing()){
            mOtkWebview.hideCustomView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView follows the fragment's lifecycle, so the page is paused and resumed with it.
        mOtkWebview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOtkWebview.onPause();
    }

    private void loadContent(final String url) {
        // The first load, when no URL is set yet, calls loadUrl without showing the content. A
        // later load during a pull-to-refresh shows the content and refreshes in place, and any
        // other later load shows the content and loads the given URL.
        if (mOtkWebview.getUrl() == null) {
            mOtkWebview.loadUrl(url);
        } else if (swipeRefresh.isRefreshing()) {
            showContent();
            mOtkWebview.refreshContent();
        } else {
            showContent();
            mOtkWebview.loadUrl(url);

        }
    }

    protected void loadUrlDeferred(final String url) {
        if (mOtkWebview != null) {
            // Posting defers the load until the WebView's queue runs it. Nothing happens when
            // there is no WebView.
            mOtkWebview.post(() -> loadContent(url));
        }
    }

    private void runJavascript(final String script) {
        // The result of the script is ignored.
        mOtkWebview.evaluateJavascript(String.format(scriptTemplate, script), value -> {
        });
    }

    protected void evaluateScript(final String script) {
        if (mOtkWebview != null) {
            mOtkWebview.post(() -> runJavascript(script));
        }
    }

    public void applyInitialViewType() {
        applyViewType(viewType);
    }

    public boolean isCustomViewShowing() {
        return mOtkWebview != null && mOtkWebview.isCustomViewShowing();
    }

    @Override
    public void showDisconnection(final boolean offline) {
        // Each public show method hands its display counterpart to runOnUiThread, so callers such
        // as the web clients do not touch the views directly.
        runOnUiThread(() -> displayDisconnection(offline));
    }

    @Override
    public void showMaintenance() {
        runOnUiThread(this::displayMaintenance);
    }

    @Override
    public void showLoading() {
        runOnUiThread(this::displayLoading);
    }

    @Override
    public void showContent() {
        runOnUiThread(this::displayContent);
    }

    private void displayDisconnection(final boolean offline) {
        if (offline) {
            // Only the offline case discards the WebView and its page; the maintenance path always
            // does.
            setupWebview();
        }

        // Clearing the container first keeps a reused overlay from being added while it already
        // has a parent, which Android rejects with an exception.
        errorContainer.removeAllViews();
        errorContainer.addView(disconnectionView);
        errorContainer.setVisibility(View.VISIBLE);
        errorContainer.bringToFront();
        swipeRefresh.setRefreshing(false);
        setPageLoaded(false);
    }

    private void displayMaintenance() {
        setupWebview();

        errorContainer.removeAllViews();
        errorContainer.addView(maintenanceView);
        errorContainer.setVisibility(View.VISIBLE);
        errorContainer.bringToFront();
        swipeRefresh.setRefreshing(false);
        setPageLoaded(false);
    }

    private void displayLoading() {
        errorContainer.setVisibility(View.GONE);
        // A pull-to-refresh already shows its own spinner, so only the thin horizontal bar is
        // added. Otherwise the central progress view is shown and the horizontal bar is hidden.
        // The page is hidden in both cases.
        if (!swipeRefresh.isRefreshing()) {
            webProgressBar.setVisibility(View.VISIBLE);
            horizontalProgressBar.setVisibility(View.GONE);
        } else {
            horizontalProgressBar.setVisibility(View.VISIBLE);
        }
        mOtkWebview.setVisibility(View.GONE);
    }

    private void displayContent() {
        webProgressBar.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        // Brings the page above the error layer, which the failure paths had raised with
        // bringToFront.
        setPageLoaded(true);
        mOtkWebview.setVisibility(View.VISIBLE);
        mOtkWebview.bringToFront();
    }

}
