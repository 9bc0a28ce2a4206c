/*
 * Runs the sign-in screen. It loads the library list or looks a library up by code, records the
 * choice in UserPreferences, then loads that library's configuration to fill the login options and
 * the support state. login checks the fields and the terms, then either asks to redirect to the
 * library's web sign-in or sends Base64 credentials through LoginInteractImpl; the web sign-in
 * returns through openUri with a code. Results arrive through the LoginListener callbacks, which
 * finish the session, show errors, or keep the credentials for freeing a device. Network results
 * are delivered on the main thread before they touch the view.
 */
package app.feature.login.presenter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import app.login.listener.LoginResultListener;
import app.session.LoginCallback;
import app.session.SessionRepository;
import es.velvitro.mirasur.R;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import velvitro.reader.base.view.App;
import velvitro.reader.logIn.model.LoginInteractImpl;
import velvitro.reader.logIn.model.LoginListener;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.logIn.model.network.LoginService;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.logIn.presenter.adapters.LoginOptionAdapter;
import velvitro.reader.logIn.view.LoginView;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.main.model.network.config.ConfigurationResponse.LoginOption;
import velvitro.reader.signUp.view.navigator.SignUpNavigator;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The sign-in screen's logic: the libraries of the library server and the one chosen (from the
 * list or by its code), that library's configuration and profiles, and the sign-in, by password
 * or by the library's web sign-in.
 */
public class LoginPresenter implements AdapterView.OnItemSelectedListener, LoginListener {

    private final Activity activity;
    private final LoginView view;
    private final LoginInteractImpl loginInteract = new LoginInteractImpl();
    private final SessionRepository sessionRepository = new SessionRepository();
    private final LoginOptionAdapter loginOptionAdapter;
    private final List<ClientLibrary> libraries = new ArrayList<>();
    /**
     * Null until a library is picked from the list or found by its code.
     */
    private ClientLibrary selectedLibrary;
    /**
     * Set by login and read by onDeviceLimitReached, which keeps it for freeing a device.
     */
    private String credentials;

    public LoginPresenter(Activity activity, LoginView view) {
        this.activity = activity;
        this.view = view;
        this.loginOptionAdapter = new LoginOptionAdapter(activity);
    }

    public void init() {
        UserPreferences preferences = UserPreferences.getInstance();
        view.setTermsVisible(preferences.shouldShowTerms());
        view.setSupportAvailable(preferences.getConfiguration().supportEnabled);
        view.setUserName(preferences.getLastUserId());
        view.hideRegisterButtonAsync();
    }

    /**
     * The terms are asked until a sign-in accepts them.
     */
    public void onResume() {
        view.setTermsVisible(UserPreferences.getInstance().shouldShowTerms());
    }

    public void loadLibraries() {
        view.showLoadingDialog();
        subscribe(service().getLibraries(), list -> {
            view.hideLoading();
            libraries.clear();
            libraries.addAll(list);
            view.setLibraries(libraries);
            // A single library is chosen without asking; with several, the spinner is refreshed
            // for the patron to pick. A failed load is shown as a fatal connection error.
            if (libraries.size() == 1) {
                selectLibrary(libraries.get(0));
            } else {
                view.updateLibrarySpinner();
            }
        }, error -> view.showFatalError(App.getAppString(R.string.STRING_ERROR_CONNECTION)));
    }

    /**
     * The library whose code the patron typed, looked up on the library server.
     */
    public void submitLibraryCode(String code) {
        view.showLoadingDialog();
        // On an unknown code only an error is shown, and the previous choice stays.
        subscribe(service().getLibrary(code), library -> {
            view.hideLoading();
            selectLibrary(library);
        }, error -> view.showError(App.getAppString(R.string.LOGIN_ERROR_LIBRARY_CODE)));
    }

    /**
     * With one library, the code picks one of its profiles.
     */
    public void selectProfile(String profileId) {
        UserPreferences.getInstance().setProfile(profileId);
        view.showCredentials();
    }

    private void selectLibrary(ClientLibrary library) {
        selectedLibrary = library;
        // Also saved in preferences, which is where getCurrentLibrary looks when no library is
        // held here.
        UserPreferences.getInstance().setClientLibrary(library);
        view.setLibraryName(library.getName());
        view.showCredentials();
        view.updateLibrarySpinner();
        LoginResultListener resultListener = new LoginResultListener(view);
        sessionRepository.loadConfiguration(new LoginCallback() {
            @Override
            public void onConfigurationLoaded(ConfigurationResponse configuration) {
                // The configuration's login options replace the adapter's items before the screen
                // is told. The same result then goes to LoginResultListener.
                loginOptionAdapter.setItems(configuration.getLoginOptions());
                view.onLoginOptionsChanged(false, loginOptionAdapter.getItems());
                view.setSupportAvailable(configuration.supportEnabled);
                view.updateLibrarySpinner();
                resultListener.onConfigurationLoaded(configuration);
            }

            @Override
            public void onConfigurationError(String message) {
                resultListener.onConfigurationError(message);
            }
        });
    }

    public void login() {
        // The checks run in order (fields, terms, web sign-in), and each one returns before any
        // network call.
        if (!view.isCredentialsValid()) {
            view.showError(App.getAppString(R.string.LOGIN_ERROR_EMPTY_FIELDS));
            return;
        }
        if (!view.isTermsAccepted()) {
            view.showTermsDialog();
            return;
        }
        ConfigurationResponse configuration = UserPreferences.getInstance().getConfiguration();
        // The redirect is offered only when web sign-in is enabled and its URL is not empty;
        // otherwise the password sign-in goes on.
        if (configuration.isSsoLoginEnabled() && !configuration.getLoginUrl().isEmpty()) {
            view.confirmRedirect(App.getAppString(R.string.LOGIN_SSO_MESSAGE));
            return;
        }
        view.showAccessingSession();
        // "user:password" is Base64-encoded and trimmed; for example, user "ana" with password
        // "pw" encodes "ana:pw".
        credentials = ReaderUtils.base64Encode(view.getUserName() + ":" + view.getPassword()).trim();
        // The profile comes from preferences, as set by selectProfile or onItemSelected.
        loginInteract.login(getCurrentLibrary(), UserPreferences.getInstance().getProfile(), credentials, this);
    }

    /**
     * The return from the library's web sign-in: its code opens the session.
     */
    public void openUri(Uri uri) {
        String code = uri.getQueryParameter("code");
        // A return without a code, or with an empty one, only stops the loading and opens no
        // session.
        if (code == null || code.isEmpty()) {
            view.hideLoading();
            return;
        }
        loginInteract.loginWithCode(getCurrentLibrary(), code, this);
    }

    public void loadUrl(String url) {
        ReaderUtils.createCustomTabsBuilder().build().launchUrl(activity, Uri.parse(url));
    }

    public void openTeaser(String url) {
        loadUrl(url);
    }

    public void onRegisterDeepLink() {
        view.hideLoading();
        new SignUpNavigator(activity, getCurrentLibrary()).navigate();
    }

    public boolean isLibrarySelected() {
        return selectedLibrary != null;
    }

    /**
     * The library chosen, or the app's own when none is.
     */
    public ClientLibrary getCurrentLibrary() {
        // Falls back to the library stored in preferences.
        return selectedLibrary != null ? selectedLibrary : UserPreferences.getInstance().getClientLibrary();
    }

    public List<ClientLibrary> getLibraries() {
        return libraries;
    }

    public List<LoginOption> getLoginOptions() {
        return loginOptionAdapter.getItems();
    }

    public int getSelectedLibraryCount() {
        // Only 0 or 1, since at most one library is held.
        return selectedLibrary == null ? 0 : 1;
    }

    public LoginOptionAdapter getLoginOptionAdapter() {
        return loginOptionAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        // The spinner position picks the adapter's option, whose id becomes the profile.
        UserPreferences.getInstance().setProfile(loginOptionAdapter.getItem(position).getId());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onUserLoggedIn() {
        // Clearing this makes onResume hide the terms from now on.
        UserPreferences.getInstance().setShowTermsAndConditions(false);
        view.hideLoading();
        view.onAccountActivated();
    }

    @Override
    public void onLoginError(String errorMessage) {
        view.showError(errorMessage);
    }

    /**
     * Past the device limit: the credentials are kept for freeing a device.
     */
    @Override
    public void onDeviceLimitReached(List<DeviceActivation> activations) {
        // An empty list shows the max-devices error and keeps no credentials.
        if (activations.isEmpty()) {
            view.showMaxDevicesError();
            return;
        }
        // DeactivateAdapter later sends these Base64 credentials as Basic authorization.
        UserPreferences.getInstance().setPendingActivationData(credentials);
        view.showDeviceLimitDialogAsync(activations);
    }

    @Override
    public void onMessage(String message) {
        view.showError(message);
    }

    private LoginService service() {
        // A new service is created from the shared Retrofit instance on each call.
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(LoginService.class);
    }

    private <T> void subscribe(Single<T> single, Action1<T> onSuccess, Action1<Throwable> onError) {
        // Results are delivered on the main thread so the callbacks can touch the view.
        single.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError);
    }
}
