package information.webview

import android.os.Bundle
import android.view.View
import app.ui.navigation.WebViewFragment
import es.velvitro.mirasur.R
import velvitro.reader.main.view.navigation.UrlIntent
import velvitro.reader.utils.network.NetworkUtils
import velvitro.reader_kotlin.ui.information.viewmodels.InformationWebViewViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment for displaying information in a web view.
 *
 * This class extends the `WebViewFragment` and handles loading various URLs within the WebView
 * based on the type of information requested (accessibility, terms, privacy, forgot password,
 * register, and create account). It uses the `InformationWebViewViewModel` to fetch the terms,
 * privacy, forgot password and register URLs and load them in the WebView.
 *
 * Methods:
 * - `newInstance()`: Creates a new instance of the `InformationWebViewFragment`.
 * - `onViewCreated(view: View, savedInstanceState: Bundle?)`: Initializes the fragment and sets up observers.
 * - `loadUrl(url: String)`: Loads the given URL in the WebView, prefixing PDF URLs with the PDF viewer URL.
 * - `openAccessibility()`: Loads the accessibility information URL.
 * - `openCreateAccount()`: Loads the create account URL after checking network connectivity.
 * - `forgotPassword()`: Requests the forgot password information.
 * - `privacy()`: Requests the privacy policy information.
 * - `register()`: Requests the register information.
 * - `terms()`: Requests the terms information.
 *
 * Observers:
 * - `observeViewModel()`: Observes changes in the ViewModel and loads the corresponding URLs in the WebView.
 */
class InformationWebViewFragment : WebViewFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = InformationWebViewFragment()
    }

    private val viewModel by viewModel<InformationWebViewViewModel>()

    private var accessibilityUrl = ""
    private var termsUrl = ""
    private var privacyUrl = ""
    private var createAccountUrl = ""

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been restored in to the view.
     * It indicates that the fragment's view hierarchy has been created and is now interacting with the ViewModel.
     *
     * Behaviour:
     *      - Calls the super implementation to ensure any necessary setup is done.
     *      - Observes the ViewModel for changes to the terms, forgot password, register, and privacy URLs.
     *      - Disables the child scroll check.
     *      - Reads the default URLs from the string resources.
     *
     * @param view The View returned by onCreateView().
     * @param savedInstanceState If non-null, this fragment is being reconstructed from a previous saved state as given here.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The observers are registered before the default URLs are read; a LiveData that already
        // holds an empty value delivers it once the view lifecycle starts, by which point the
        // defaults below are set.
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

        disableChildScrollCheck()

        // These defaults stay empty until the view is created, so openAccessibility or
        // openCreateAccount called earlier would load an empty URL.
        accessibilityUrl = requireContext().getString(R.string.accessibilityURL)
        termsUrl = requireContext().getString(R.string.termsUrl)
        privacyUrl = requireContext().getString(R.string.privacyUrl)
        createAccountUrl = requireContext().getString(R.string.create_adobe_accountUrl)
    }

    /**
     * Observes changes in the ViewModel and loads the corresponding URLs in the WebView.
     *
     * Behavior:
     * - Observes the `urlTerms` LiveData from the ViewModel.
     * - Observes the `privacyUrl` LiveData from the ViewModel.
     * - Observes the `forgotPassword` LiveData from the ViewModel.
     * - Observes the `register` LiveData from the ViewModel.
     * - Loads the provided URL in the WebView if it is not empty; for terms and privacy
     *   the default URL is loaded otherwise.
     *
     * Note:
     * - The `urlTerms` LiveData contains the URL for the terms of use.
     * - The `privacyUrl` LiveData contains the URL for the privacy policy.
     * - The `forgotPassword` LiveData contains the URL for the forgot password page.
     * - The `register` LiveData contains the URL for the registration page.
     */
    private fun observeViewModel() {
        // Observing with viewLifecycleOwner drops the observers when the view is destroyed, so a
        // recreated view registers fresh ones without duplicates.
        viewModel.urlTerms.observe(viewLifecycleOwner) { onTermsChanged(it) }
        viewModel.privacyUrl.observe(viewLifecycleOwner) { onPrivacyChanged(it) }
        viewModel.forgotPassword.observe(viewLifecycleOwner) { onForgotPasswordChanged(it) }
        viewModel.register.observe(viewLifecycleOwner) { onRegisterChanged(it) }
    }

    /**
     * An empty value falls back to the resource URL, so the terms page always shows something.
     */
    private fun onTermsChanged(terms: String) {
        if (terms.length > 0) {
            loadUrl(terms)
        } else {
            loadUrl(termsUrl)
        }
    }

    private fun onPrivacyChanged(privacy: String) {
        if (privacy.length > 0) {
            loadUrl(privacy)
        } else {
            loadUrl(privacyUrl)
        }
    }

    /**
     * Unlike terms and privacy, an empty forgot-password or register value loads nothing and
     * leaves the current page in place.
     */
    private fun onForgotPasswordChanged(forgotPassword: String) {
        if (forgotPassword.length > 0) {
            loadUrl(forgotPassword)
        }
    }

    private fun onRegisterChanged(register: String) {
        if (register.length > 0) {
            loadUrl(register)
        }
    }

    /**
     * Loads the accessibility information URL into the WebView.
     *
     * Behavior:
     * - Calls `loadUrl` with the URL of the accessibility information.
     *
     * Note:
     * The URL for accessibility information is read from the string resources.
     */
    fun openAccessibility() {
        loadUrl(accessibilityUrl)
    }

    /**
     * Loads the create account URL into the WebView.
     *
     * Behavior:
     * - Checks the network connection.
     * - Calls `loadUrl` with the URL of the create account page.
     *
     * Note:
     * The URL for the create account page is read from the string resources.
     */
    fun openCreateAccount() {
        // The result of the connectivity check is not used; the page is loaded whether or not a
        // connection is available.
        NetworkUtils.isConnected()
        loadUrl(createAccountUrl)
    }

    /**
     * Requests the forgot password information from the ViewModel.
     *
     * This method triggers the process of fetching the forgot password information
     * by calling the `loadForgotPassword` method in the ViewModel.
     */
    fun forgotPassword() {
        viewModel.loadForgotPassword()
    }

    /**
     * Requests the privacy policy information from the ViewModel.
     *
     * This method triggers the process of fetching the privacy policy information
     * by calling the `loadPrivacy` method in the ViewModel.
     */
    fun privacy() {
        viewModel.loadPrivacy()
    }

    /**
     * Requests the registration information from the ViewModel.
     *
     * This method triggers the process of fetching the registration information
     * by calling the `loadRegister` method in the ViewModel.
     */
    fun register() {
        viewModel.loadRegister()
    }

    /**
     * Requests the terms of use information from the ViewModel.
     *
     * This method triggers the process of fetching the terms of use information
     * by calling the `loadTerms` method in the ViewModel.
     */
    fun terms() {
        viewModel.loadTerms()
    }

    /**
     * Loads a given URL into the WebView.
     *
     * If the URL ends with ".pdf", it is prefixed with the PDF viewer URL.
     * Otherwise, it loads the URL as-is.
     *
     * @param url The URL to be loaded.
     */
    override fun loadUrl(url: String) {
        super.loadUrl(
            if (url.endsWith(".pdf")) UrlIntent.PDF_VIEWER_URL + url else url,
        )
    }
}
