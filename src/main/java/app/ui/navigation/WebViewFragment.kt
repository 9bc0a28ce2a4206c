/*
 * Hosts a WebView inside a swipe-to-refresh layout and switches the screen between web content, a
 * loading state and placeholder pages for maintenance or lost connection. onCreateView inflates
 * the binding once, then sets up refresh handling and configures the WebView, in that order. The
 * WebviewView callbacks (showLoading, showContent, showMaintenance, showDisconnection) toggle the
 * placeholder, content frame, progress bar and web view inside runOnHost. Pull-to-refresh reads
 * the page's original URL and hands it to loadUrl, which picks a first load, a content refresh or
 * a new load. Maintenance and error disconnections swap in a freshly configured WebView.
 */
package app.ui.navigation

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import app.databinding2.FragmentOtkWebViewBinding
import velvitro.reader.base.view.App
import velvitro.reader.otk.view.WebviewView
import velvitro.reader.otk.view.webview.OtkChromeClient
import velvitro.reader.otk.view.webview.OtkWebViewClient
import velvitro.reader.otk.view.webview.OtkWebview
import velvitro.reader.utils.ReaderUtils
import velvitro.reader.utils.analytics.AnalyticsTracker

open class WebViewFragment : ToolbarFragment(), WebviewView {

    private lateinit var binding: FragmentOtkWebViewBinding
    private lateinit var webView: OtkWebview
    private var rootView: View? = null
    private var disconnectionView: View? = null
    private var maintenanceView: View? = null
    /**
     * When true, the child-scroll callback decides from the current URL; disableChildScrollCheck
     * clears it, and nothing in this class sets it back.
     */
    private var childScrollCheck = true

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                es.velvitro.mirasur.R.color.app_color
            )
        )
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                es.velvitro.mirasur.R.color.transparent
            )
        )
        // Returning true blocks pull-to-refresh while one of these pages is shown.
        binding.swipeRefresh.setOnChildScrollUpCallback { parent, _ ->
            if (!childScrollCheck) {
                // With the check off, every callback disables the layout and stops any spinner,
                // then returns false.
                parent.isEnabled = false
                parent.isRefreshing = false
                false
            } else {
                val currentUrl = webView.url ?: ""
                return@setOnChildScrollUpCallback if (currentUrl.isEmpty()) {
                    false
                } else {
                    currentUrl.contains("TIPO_STREAMING")
                            || currentUrl.contains("nubereader")
                            || currentUrl.contains("/#/")
                            || currentUrl.startsWith("blob")
                            || currentUrl.contains("pdfviewer")
                }
            }
        }

        binding.swipeRefresh.setOnRefreshListener {
            // Reads the URL before prepareReload, which may clear the page state the URL comes
            // from; a null original URL reloads the empty string.
            val url = webView.originalUrl ?: ""
            webView.prepareReload()
            binding.swipeRefresh.isRefreshing = true
            loadUrl(url)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        webView.setInitialScale(1)
        webView.setWebViewClient(OtkWebViewClient(this, binding.contentFrame))
        webView.setWebChromeClient(OtkChromeClient(binding.progressBar))
        webView.settings.javaScriptEnabled = true
        webView.settings.userAgentString = ReaderUtils.getUserAgent()
        webView.settings.saveFormData = false
        webView.settings.allowFileAccess = true
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.setAllowUniversalAccessFromFileURLs(false)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setRendererPriorityPolicy(
                WebView.RENDERER_PRIORITY_BOUND,
                true
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Allows pulling only when the page is scrolled to the top, e.g. scrollY 0 enables and 120
        // disables. It reads the webView field, so after recreateWebView it follows the new
        // instance. Each configureWebView call adds one more listener.
        webView.viewTreeObserver.addOnScrollChangedListener {
            val scrollY = webView.scrollY
            binding.swipeRefresh.isEnabled = scrollY == 0
        }
    }

    fun handleBackNavigation(): Boolean {
        return webView.handleBackNavigation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding and root are created on the first call only, so a recreated fragment view
        // returns the same root. The placeholder views below are inflated again on every call.
        if (rootView == null) {
            binding = FragmentOtkWebViewBinding.inflate(inflater, container, false)
            binding.lifecycleOwner = this
            rootView = binding.root
        }

        disconnectionView = LayoutInflater.from(requireContext()).inflate(
            es.velvitro.mirasur.R.layout.view_disconnection,
            null,
            false
        )
        maintenanceView = LayoutInflater.from(requireContext()).inflate(
            es.velvitro.mirasur.R.layout.view_maintenance,
            null,
            false
        )
        // Must run before setupSwipeRefresh and configureWebView, which both read webView.
        webView = binding.webview
        setupSwipeRefresh()
        configureWebView()

        AnalyticsTracker.getInstance().trackEvent("reader_webview_content")
        return rootView
    }

    protected fun runJavascriptOnPage(script: String?) {
        // Posting defers the work to the WebView's UI thread queue.
        webView.post {
            // The script replaces %s in javascriptFormat; for example "go()" becomes
            // "javascript:(function(){ go()  })()". The result string goes to onJsResult, which
            // ignores it.
            val js = String.format(javascriptFormat, script)
            webView.evaluateJavascript(js) { result -> onJsResult(result) }
        }
    }

    open fun loadUrl(url: String) {
        webView.post {
            // With no page loaded yet, the URL loads without touching the placeholder. During a
            // pull-to-refresh, refreshContent runs and the url argument is not used. Otherwise the
            // content is shown and the new URL loads.
            if (webView.url == null) {
                webView.loadUrl(url)
            } else if (binding.swipeRefresh.isRefreshing) {
                showContent()
                webView.refreshContent()
            } else {
                showContent()
                webView.loadUrl(url)
            }
        }
    }

    fun disableChildScrollCheck() {
        childScrollCheck = false
    }

    fun setLoadingState(state: Boolean) {}

    override fun showMaintenance() {
        // Replaces the WebView before covering it with the maintenance page, so the old page's
        // state is discarded.
        runOnHost {
            recreateWebView()
            binding.placeholder.removeAllViews()
            binding.placeholder.addView(maintenanceView)
            binding.placeholder.visibility = View.VISIBLE
            binding.placeholder.bringToFront()
            binding.swipeRefresh.isRefreshing = false
            setLoadingState(false)
        }
    }

    private fun recreateWebView() {
        // The new instance is sized to the full screen from App and gets fresh clients and
        // settings through configureWebView. It is not assigned to binding.webview, which still
        // refers to the removed view.
        val layoutParams = ViewGroup.LayoutParams(App.getScreenWidth(), App.getScreenHeight())
        binding.webviewContainer.removeView(webView)
        webView = OtkWebview(requireContext())
        configureWebView()
        binding.webviewContainer.addView(webView, layoutParams)
    }

    override fun showLoading() {
        runOnHost {
            binding.placeholder.visibility = View.GONE
            // Without a refresh in progress, the content frame handed to OtkWebViewClient is
            // shown. In both branches the progress bar ends up hidden, and the web view is hidden
            // until showContent runs.
            if (!binding.swipeRefresh.isRefreshing) {
                binding.contentFrame.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
            webView.visibility = View.GONE
        }
    }

    override fun showDisconnection(showAsError: Boolean) {
        runOnHost {
            // Only error disconnections replace the WebView; otherwise the current page stays
            // under the placeholder.
            if (showAsError) {
                recreateWebView()
            }
            binding.placeholder.removeAllViews()
            binding.placeholder.addView(disconnectionView)
            binding.placeholder.visibility = View.VISIBLE
            binding.placeholder.bringToFront()
            binding.swipeRefresh.isRefreshing = false
            setLoadingState(false)
        }
    }

    override fun showContent() {
        runOnHost {
            // Clearing the placeholder and bringing the web view to the front undoes what
            // showMaintenance and showDisconnection set up.
            binding.placeholder.removeAllViews()
            binding.contentFrame.visibility = View.GONE
            binding.placeholder.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            setLoadingState(true)
            webView.visibility = View.VISIBLE
            webView.bringToFront()
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the fragment's resume to the WebView so it restarts timers and rendering; onPause
        // pauses it the same way.
        webView.onResume()
    }

    /**
     * Pauses the WebView after the fragment's own pause handling.
     */
    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    private fun onJsResult(jsonResult: String) {}

    private var javascriptFormat = "javascript:(function(){ %s  })()"
}
