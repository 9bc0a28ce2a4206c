/*
 * Runs the sign-in screen. It binds views and resources with ButterKnife, creates a
 * LoginPresenter, and then serves as the passive view that the presenter drives through the
 * LoginView callbacks. User input goes to the presenter: clicks, keyboard actions, library codes
 * typed into the searchable spinner, deep-link intents and Google sign-in results become calls
 * such as login, openUri and submitLibraryCode. The presenter answers by showing or hiding fields,
 * dialogs and progress here; the methods that wrap their work in runOnUiThread or a view post are
 * safe to call from any thread. The configurationChanged, libraryChosen and singleLibraryMode
 * flags carry state between these callbacks.
 */
package velvitro.reader.logIn.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import app.ui.navigation.BaseActivity;
import app.feature.info.model.types.LinkType;
import app.feature.login.presenter.LoginPresenter;

import es.velvitro.mirasur.R;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.base.view.App;
import velvitro.reader.deactivateDevice.view.navigator.DeactivateDeviceNavigator;
import velvitro.reader.information.view.navigator.InformationNavigator;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.logIn.model.models.LoginOptions;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.logIn.presenter.adapters.LoginTypeAdapter;
import velvitro.reader.main.model.network.config.AppConfig;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.main.view.navigator.ExternalUrlNavigator;
import velvitro.reader.main.view.navigator.MainNavigator;
import velvitro.reader.recoverPass.view.navigator.RecoverPasswordNavigator;
import velvitro.reader.signUp.view.navigator.SignUpNavigator;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.support.SupportSettings;
import velvitro.reader.utils.analytics.AnalyticsTracker;
import velvitro.reader.utils.logging.ErrorLogger;
import velvitro.reader.utils.widgets.AlertDialogBuilder;
import velvitro.reader.utils.widgets.CheckBoxTermsAndConditions;
import app.signup.view.adapter.OptionSpinnerAdapter.SpinnerItem;
import velvitro.reader.utils.widgets.SpinnerWithTitle;
import velvitro.reader.utils.widgets.TextInputLayoutWithSearchSpinner;
import velvitro.reader.utils.widgets.TextViewWithTitle;
import velvitro.reader_kotlin.ui.introduction.view.IntroductionActivity;

import zendesk.chat.Chat;

public class LoginActivity extends BaseActivity implements LoginView, TextView.OnEditorActionListener, View.OnClickListener, View.OnFocusChangeListener, TextInputLayoutWithSearchSpinner.LoginListener {

    @BindView(R.id.app_logo)
    AppCompatImageView appLogo;

    /**
     * When true, onCreate builds googleSignInClient and the activate button starts Google sign-in
     * instead of calling presenter.login.
     */
    @BindBool(R.bool.hasOauthLoginWithGoogle)
    boolean hasOauthLoginWithGoogle;

    @BindString(R.string.app_name_branding)
    String appName;

    @BindString(R.string.KB_LOGIN_ERROR_KRS4)
    String mMaxDevicesErrorMessage;

    @BindString(R.string.STRING_ERROR_UNEXPECTED)
    String mErrorUnexpected;

    @BindString(R.string.STRING_ERROR_NO_LIBRARY)
    String mErrorNoLibrary;

    @BindString(R.string.STRING_ERROR_CONNECTION)
    String mErrorConnectionMessage;

    /**
     * When true, openLinkPage sends the register and forgot-password links to the URLs in the
     * stored AppConfig instead of in-app screens.
     */
    @BindBool(R.bool.openUrlRequest)
    boolean openUrlRequest;

    /**
     * Appended as the redirect_url query value in openRedirectUrl.
     */
    @BindString(R.string.oauth_redirect_uri)
    String redirectUri;

    /**
     * An empty value hides the accessibility button in onCreate.
     */
    @BindString(R.string.accessibilityURL)
    String accessibilityURL;

    @BindView(R.id.searchable_spinner)
    TextInputLayoutWithSearchSpinner searchableSpinner;
    @BindView(R.id.input_user_name)
    TextInputLayout inputEdtUserName;
    @BindView(R.id.input_password)
    TextInputLayout inputEdtPassword;
    @BindView(R.id.ly_user_credential)
    LinearLayout lyUserCredential;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * When true, showCredentials also hides the library options list once the credential fields
     * appear.
     */
    @BindBool(R.bool.hiddenLibraryList)
    boolean hiddenLibraryList;
    @BindView(R.id.button_accessibility)
    View buttonAccessibility;
    @BindView(R.id.edt_user_name)
    AppCompatEditText edtUserName = null;
    @BindView(R.id.edt_password)
    AppCompatEditText edtPassword = null;
    @BindView(R.id.library_name)
    TextViewWithTitle mLibraryName = null;
    @BindView(R.id.login_options_list)
    SpinnerWithTitle lsLoginOptionsList = null;
    @BindView(R.id.container_check_terms)
    View containerCheckTerms = null;
    @BindView(R.id.chk_terms)
    CheckBoxTermsAndConditions chkTerms = null;
    @BindView(R.id.bt_activate)
    AppCompatButton btActivate = null;
    @BindView(R.id.bt_register)
    AppCompatTextView btRegister = null;
    @BindView(R.id.bt_about)
    View btAbout = null;
    @BindView(R.id.bt_privacy)
    View btPrivacy = null;
    @BindView(R.id.tx_forgot_password)
    AppCompatButton txForgotPassword = null;
    @BindView(R.id.bt_support)
    View btSupport = null;
    @BindView(R.id.lst_type_login)
    SpinnerWithTitle lstTypeLogin = null;
    /**
     * Set by onConfigurationChanged and cleared by initIfNotRecreated, so library setup is skipped
     * exactly once after a configuration change.
     */
    private boolean configurationChanged = false;
    /**
     * Becomes true after the first non-empty library code is submitted, and then changes which
     * branch updateLibrarySpinner takes.
     */
    private boolean libraryChosen = false;
    /**
     * True when only one library applies, so a submitted code is treated as a profile choice
     * rather than a library code.
     */
    private boolean singleLibraryMode = false;
    private LoginPresenter presenter;
    /**
     * When non-null, the register button loads this URL through the presenter instead of opening
     * the sign-up screen.
     */
    private String pendingRegisterUrl;
    private GoogleSignInClient googleSignInClient;

    /**
     * getResult throws ApiException when sign-in failed or was cancelled, and the catch logs it
     * and shows a message. On success the server auth code is added as a query parameter to the
     * redirect URI, so a redirect r and code c give "r?code=c". The presenter then handles that
     * URI just as it would an incoming deep link from onNewIntent.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String uri = getString(R.string.oauth_redirect_uri) + "?code=" + account.getServerAuthCode();
            presenter.openUri(Uri.parse(uri));
            account.getServerAuthCode();
        } catch (ApiException e) {
            ErrorLogger.log(e);
            showMessage(App.getAppString(R.string.LOGIN_ERROR_GOOGLE));
        }
    }

    private void hideRegisterButton() {
        btRegister.setVisibility(View.GONE);
    }

    private void hideForgotPasswordButton() {
        txForgotPassword.setVisibility(View.GONE);
    }

    private void setSupportVisible(boolean visible) {
        btSupport.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null argument hides the whole login block. getOptions() must hold at least one entry,
     * because index 0 is read for the default hint. With a selectable type list, the user-name
     * field stays disabled until a real type is picked.
     */
    private void showLoginOptions(LoginOptions loginOptions) {
        if (loginOptions != null) {
            this.inputEdtUserName.setHint(loginOptions.getOptions()[0]);
            if (loginOptions.isLoginTypeSelectable()) {
                this.lstTypeLogin.setAdapter(new LoginTypeAdapter(this, loginOptions.getOptions(), true));
                this.inputEdtUserName.setHint(App.getAppString(R.string.LOGIN_USER_ID));
                this.lstTypeLogin.setSelection(0);
                this.inputEdtUserName.setEnabled(false);
                this.edtUserName.setEnabled(false);
                this.lstTypeLogin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                        // Position 0 acts as the placeholder. Picking any later entry enables the
                        // user-name field and uses that entry's label as its hint; going back to 0
                        // clears the typed text and disables the field again.
                        if (position > 0) {
                            LoginActivity.this.inputEdtUserName.setEnabled(true);
                            LoginActivity.this.edtUserName.setEnabled(true);
                            LoginActivity.this.inputEdtUserName.setHint((String) parent.getItemAtPosition(position));
                            LoginActivity.this.inputEdtUserName.requestFocus();
                            return;
                        }
                        LoginActivity.this.edtUserName.setText("");
                        LoginActivity.this.inputEdtUserName.setHint(App.getAppString(R.string.LOGIN_USER_ID));
                        LoginActivity.this.inputEdtUserName.setEnabled(false);
                        LoginActivity.this.edtUserName.setEnabled(false);
                        LoginActivity.this.lstTypeLogin.requestFocus();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                this.lstTypeLogin.setVisibility(View.VISIBLE);
            } else {
                this.inputEdtUserName.setEnabled(true);
                this.edtUserName.setEnabled(true);
                this.lstTypeLogin.setVisibility(View.GONE);
            }
            // An empty hint means the login needs no password, so the password field is hidden as
            // well as given that hint.
            this.inputEdtPassword.setVisibility(loginOptions.getHint().isEmpty() ? View.GONE : View.VISIBLE);
            this.inputEdtPassword.setHint(loginOptions.getHint());
            return;
        }
        hideLoginOptions();
    }

    private void showRegisterButton() {
        btRegister.setVisibility(View.VISIBLE);
    }

    /**
     * The loading indicator is hidden first so the dialog is not covered. Confirming the dialog
     * serializes the activation list to JSON with Gson and hands it to the deactivate-devices
     * screen.
     */
    private void showDeviceLimitDialog(List deviceActivations) {
        hideLoading();
        showDialog(mMaxDevicesErrorMessage, (dialog, which) -> openDeactivateDevices(deviceActivations, dialog, which));
    }

    private void openDeactivateDevices(List deviceActivations, DialogInterface dialog, int which) {
        dialog.dismiss();
        new DeactivateDeviceNavigator(this, new Gson().toJson(deviceActivations)).navigate();
    }

    private void showForgotPasswordButton() {
        txForgotPassword.setVisibility(View.VISIBLE);
    }

    private void showErrorAndDismiss(String message) {
        hideLoading();
        showMessage(message);
    }

    private void finishActivity(DialogInterface dialog, int which) {
        LoginActivity.this.finish();
    }

    /**
     * Unlike showErrorAndDismiss, confirming this dialog finishes the activity.
     */
    private void showErrorAndExit(String message) {
        hideLoading();
        showDialog(message, (dialog, which) -> finishActivity(dialog, which));
    }

    /**
     * Runs only when the stored configuration has a non-empty login URL. For example, a login URL
     * L becomes "L?redirect_url=" followed by redirectUri, and that string is loaded through the
     * presenter.
     */
    private void openRedirectUrl(DialogInterface dialog, int which) {
        dialog.dismiss();
        ConfigurationResponse conf = UserPreferences.getInstance().getConfiguration();
        if (conf != null && conf.getLoginUrl() != null && !conf.getLoginUrl().isEmpty()) {
            String url = conf.getLoginUrl().concat("?redirect_url=" + this.redirectUri);
            this.presenter.loadUrl(url);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. With a non-empty register
     * URL, one button opens that URL externally and cancel just closes the dialog; otherwise only
     * an accept button is offered.
     */
    private void showRegisterDialog(ConfigurationResponse.RegisterInfo registerInfo) {
        AlertDialog.Builder alertBuilder = new AlertDialogBuilder(LoginActivity.this);
        alertBuilder.setCancelable(false);
        alertBuilder.setTitle(R.string.STRING_LABEL_REGISTER);
        alertBuilder.setMessage(registerInfo.toString());
        if (!registerInfo.getUrl().isEmpty()) {
            alertBuilder.setPositiveButton(R.string.NO_SIGNUP_INFO_PANEL_LINK, (dialog, which) -> new ExternalUrlNavigator(registerInfo.getUrl()).open());
            alertBuilder.setNegativeButton(R.string.REUSABLE_KEY_CANCEL, (dialog, which) -> {
            });
        } else {
            alertBuilder.setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, (dialog, which) -> dialog.dismiss());
        }
        alertBuilder.show();
    }

    /**
     * Called from onPostCreate and applyPendingSetup. The first call after a configuration change
     * skips setupLibraryView and resets the flag, so later calls run the setup again.
     */
    private void initIfNotRecreated() {
        if (!this.configurationChanged) {
            setupLibraryView();
        }
        this.configurationChanged = false;
    }

    /**
     * With openUrlRequest on and an AppConfig stored, REGISTER and FORGOT_PASSWORD open their
     * configured URLs. They report a connection error when offline and an unexpected error when
     * the URL is empty, and then return. Every other case falls through to in-app screens,
     * including those two types when no AppConfig is stored: forgot password opens the recovery
     * screen and everything else opens the information screen.
     */
    private void openLinkPage(LinkType linkType) {
        if (this.openUrlRequest) {
            AppConfig appConfig = UserPreferences.getInstance().getParams();
            if (appConfig != null) {
                if (linkType.getCode() == LinkType.REGISTER.getCode()) {
                    if (NetworkUtils.isConnected()) {
                        if (appConfig.getUrlRegistration().isEmpty()) {
                            showError(this.mErrorUnexpected);
                        } else {
                            new ExternalUrlNavigator(appConfig.getUrlRegistration()).open();
                        }
                    } else {
                        showError(this.mErrorConnectionMessage);
                    }
                    return;
                } else if (linkType.getCode() == LinkType.FORGOT_PASSWORD.getCode()) {
                    if (NetworkUtils.isConnected()) {
                        if (appConfig.getForgotPasswordUrl().isEmpty()) {
                            showError(this.mErrorUnexpected);
                        } else {
                            new ExternalUrlNavigator(appConfig.getForgotPasswordUrl()).open();
                        }
                    } else {
                        showError(this.mErrorConnectionMessage);
                    }
                    return;
                }
            }
        }
        if (linkType.equals(LinkType.FORGOT_PASSWORD)) {
            new RecoverPasswordNavigator(this).navigate();
        } else {
            new InformationNavigator(this, linkType).navigate();
        }
    }

    /**
     * A null library makes the register button do nothing.
     */
    private void openSignUp(ClientLibrary library) {
        if (library != null) {
            new SignUpNavigator(this, library).navigate();
        }
    }

    /**
     * Options whose name or id is null are dropped, and the rest keep their order.
     */
    private List<SpinnerItem> buildAccountItems(List<ConfigurationResponse.LoginOption> options) {
        List<SpinnerItem> result = new ArrayList<>();
        for (ConfigurationResponse.LoginOption option : options) {
            if (option.getName() != null && option.getId() != null) {
                result.add(new SpinnerItem(option.getName(), option.getId()));
            }
        }
        return result;
    }

    /**
     * Index 0 is always a placeholder with an empty id, which is why setItems selects 0. The
     * placeholder gets the "select" label only when the list is short enough not to need search.
     * For example, if MIN_ITEM_SEARCH were 5, three libraries would get the labelled placeholder
     * and eight would get a blank one.
     */
    private List<SpinnerItem> buildLibraryItems(List<ClientLibrary> libraries) {
        List<SpinnerItem> items = new ArrayList<>();
        if (libraries.size() <= App.getAppContext().getResources().getInteger(R.integer.MIN_ITEM_SEARCH)) {
            items.add(new SpinnerItem(App.getAppString(R.string.REUSABLE_KEY_SELECT), ""));
        } else {
            items.add(new SpinnerItem("", ""));
        }
        for (ClientLibrary library : libraries) {
            items.add(new SpinnerItem(library.getName(), library.getId()));
        }
        return items;
    }

    private void showRegisterDialogAsync(ConfigurationResponse.RegisterInfo registerInfo) {
        runOnUiThread(() -> showRegisterDialog(registerInfo));
    }

    /**
     * Fails when the credential block is visible and the user name is empty, or when the password
     * field is visible and its text is empty. A hidden field never blocks, and null text counts as
     * filled.
     */
    @Override
    public boolean isCredentialsValid() {
        if (this.lyUserCredential.getVisibility() == View.VISIBLE && this.edtUserName.getText() != null && this.edtUserName.getText().toString().isEmpty()) {
            return false;
        }
        if (this.inputEdtPassword.getVisibility() != View.VISIBLE
                || this.edtPassword.getText() == null
                || !this.edtPassword.getText().toString().isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public void hideCredentials() {
        this.lyUserCredential.setVisibility(View.GONE);
        this.inputEdtPassword.setVisibility(View.GONE);
    }

    /**
     * Sets the welcome flag before opening the main screen, and finishes so that going back does
     * not return to login.
     */
    @Override
    public void onAccountActivated() {
        AnalyticsTracker.getInstance().trackEvent("account_button_activate");
        App.setWelcomePending(true);
        new MainNavigator(this).navigate();
        finish();
    }

    @Override
    public void hideLoginOptions() {
        this.lsLoginOptionsList.setVisibility(View.GONE);
        this.lyUserCredential.setVisibility(View.GONE);
        this.inputEdtPassword.setVisibility(View.GONE);
    }

    /**
     * Unlike showError, the dialog shown here closes the activity when confirmed.
     */
    @Override
    public void showFatalError(String message) {
        runOnUiThread(() -> showErrorAndExit(message));
    }

    @Override
    public void resetLoading() {
        hideProgressDialog();
    }

    /**
     * The url argument is only the dialog text. The URL actually loaded on confirmation is built
     * by openRedirectUrl from the stored configuration.
     */
    @Override
    public void confirmRedirect(String url) {
        showDialog(url, (dialog, which) -> openRedirectUrl(dialog, which));
    }

    /**
     * The adapter and listener are attached once, on the first call. count is the presenter's
     * selected-library count, or the total number of libraries when that is zero. Example: three
     * libraries, one login option and no library chosen yet show only the searchable spinner. A
     * single library with several options switches to singleLibraryMode and refills the spinner
     * with account options. A count of zero matches no branch and leaves visibility unchanged.
     */
    @Override
    public void updateLibrarySpinner() {
        if (this.lsLoginOptionsList.getAdapter() == null) {
            this.lsLoginOptionsList.setAdapter(this.presenter.getLoginOptionAdapter());
            this.lsLoginOptionsList.setOnItemSelectedListener(this.presenter);
        }
        int count;
        if (this.presenter.getSelectedLibraryCount() != 0) {
            count = this.presenter.getSelectedLibraryCount();
        } else {
            count = this.presenter.getLibraries().size();
        }
        if (App.getBoolRes(R.bool.isEdutecarm)) {
            this.searchableSpinner.setVisibility(View.GONE);
            this.lsLoginOptionsList.setVisibility(View.GONE);
        } else if (count > 1 && this.presenter.getLoginOptions().size() > 1) {
            this.searchableSpinner.setVisibility(View.VISIBLE);
            this.lsLoginOptionsList.setVisibility(View.VISIBLE);
        } else if (count > 1 && !this.libraryChosen) {
            this.singleLibraryMode = false;
            this.searchableSpinner.setVisibility(View.VISIBLE);
            this.lsLoginOptionsList.setVisibility(View.GONE);
        } else if (count > 1 && this.presenter.getLoginOptions().size() > 1 && this.libraryChosen) {
            this.singleLibraryMode = false;
            this.searchableSpinner.setVisibility(View.VISIBLE);
            this.lsLoginOptionsList.setVisibility(View.VISIBLE);
        } else if (count == 1 && this.presenter.getLoginOptions().size() > 1) {
            this.singleLibraryMode = true;
            this.searchableSpinner.setVisibility(View.VISIBLE);
            this.lsLoginOptionsList.setVisibility(View.GONE);
            this.searchableSpinner.setItems(buildAccountItems(this.presenter.getLoginOptionAdapter().getItems()), 0);
        } else if (count == 1 && this.presenter.getLoginOptions().size() < 2) {
            this.searchableSpinner.setVisibility(View.GONE);
            this.lsLoginOptionsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMaxDevicesError() {
        resetLoading();
        showError(this.mMaxDevicesErrorMessage);
    }

    /**
     * Visibility is changed through a post to the button, but chat is initialized on the calling
     * thread and only when support is available.
     */
    @Override
    public void setSupportAvailable(boolean available) {
        this.btSupport.post(() -> setSupportVisible(available));
        if (available) {
            Chat.INSTANCE.init(this, String.valueOf(SupportSettings.getSharedInstance().getChatKey()));
        }
    }

    @Override
    public void showLoginOptionsAsync(LoginOptions loginOptions) {
        runOnUiThread(() -> showLoginOptions(loginOptions));
    }

    /**
     * A non-empty code hides the register button and marks a library as chosen before the
     * presenter is called. An empty code only refreshes the spinner visibility and leaves
     * libraryChosen unchanged.
     */
    @Override
    public void onLibraryCodeSubmitted(String accountName, int id, String code) {
        if (!code.isEmpty()) {
            btRegister.setVisibility(View.GONE);
            this.libraryChosen = true;
            // Single-library mode takes the code as one of the library's profiles; otherwise it
            // is looked up as a library code.
            if (this.singleLibraryMode) {
                this.presenter.selectProfile(code);
                return;
            } else {
                this.presenter.submitLibraryCode(code);
                return;
            }
        }
        updateLibrarySpinner();
    }

    /**
     * A hidden terms container counts as accepted, so screens without the checkbox are never
     * blocked.
     */
    @Override
    public boolean isTermsAccepted() {
        return this.chkTerms.isAccepted() || this.containerCheckTerms.getVisibility() == View.GONE;
    }

    @Override
    public void acceptTerms() {
        this.chkTerms.setChecked(true);
    }

    @Override
    public void hideRegisterButtonAsync() {
        btRegister.post(() -> hideRegisterButton());
    }

    @Override
    public void hideForgotPasswordAsync() {
        txForgotPassword.post(() -> hideForgotPasswordButton());
    }

    @Override
    public void showError(String message) {
        runOnUiThread(() -> showErrorAndDismiss(message));
    }

    @Override
    public void openUrl(String url) {
        this.presenter.loadUrl(url);
    }

    @Override
    public void applyPendingSetup() {
        runOnUiThread(() -> initIfNotRecreated());
    }

    /**
     * An empty name hides the library-name row.
     */
    @Override
    public void setLibraryName(String libName) {
        mLibraryName.setValueText(libName);
        mLibraryName.setVisibility(libName.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * When the user-name field is gone, the password field's text is returned instead, so
     * single-field logins still produce a user name.
     */
    @Override
    public String getUserName() {
        AppCompatEditText view;
        if (this.edtUserName.getVisibility() == View.GONE) {
            view = this.edtPassword;
        } else {
            view = this.edtUserName;
        }
        return view.getText().toString();
    }

    @Override
    public void showDeviceLimitDialogAsync(List<DeviceActivation> deviceActivations) {
        runOnUiThread(() -> showDeviceLimitDialog(deviceActivations));
    }

    /**
     * getConfiguration() must be non-null here, because its intro page settings are copied into
     * preferences before IntroductionActivity starts with no transition animation.
     */
    @Override
    public void openIntroduction() {
        UserPreferences.getInstance().setAppIntroPageConf(UserPreferences.getInstance().getConfiguration().getAppIntroPageConf());
        try {
            startActivity(new Intent(this, IntroductionActivity.class));
            overridePendingTransition(0, 0);
        } catch (IllegalStateException e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public void setPassword(String password) {
        this.edtPassword.setText(password);
    }

    @Override
    public void setTermsVisible(boolean visible) {
        this.containerCheckTerms.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRegisterButtonAsync() {
        btRegister.post(() -> showRegisterButton());
    }

    /**
     * Shown with an empty title, and dismissed by hideLoading or resetLoading.
     */
    @Override
    public void showLoadingDialog() {
        showProgressDialog("", getString(R.string.STRING_POPUP_MESSAGE_LOADING));
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the Google sign-in request code
        if (requestCode == 100) {
            // The loading dialog appears before the result is parsed, so it also covers the
            // presenter's handling of the code URI.
            showLoadingDialog();
            handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    /**
     * Dispatches on the clicked view's id. For activate, the Google path requires accepted terms
     * and shows the terms dialog otherwise. The normal path logs in only when the user-name field
     * is visible or the presenter reports a selected library, and shows a no-library message
     * otherwise. The keyboard is hidden after every click.
     */
    @Override
    @OnClick({R.id.bt_activate, R.id.bt_about, R.id.bt_privacy, R.id.button_accessibility, R.id.bt_register, R.id.tx_forgot_password, R.id.bt_support})
    public void onClick(View view) {
        int id = view.getId();
        if (id == this.btActivate.getId()) {
            if (this.hasOauthLoginWithGoogle) {
                if (isTermsAccepted()) {
                    startActivityForResult(this.googleSignInClient.getSignInIntent(), 100);
                } else {
                    showTermsDialog();
                }
            } else if (this.inputEdtUserName.getVisibility() == View.VISIBLE || this.presenter.isLibrarySelected()) {
                this.presenter.login();
            } else {
                showMessage(this.mErrorNoLibrary);
            }
        } else if (id == this.btAbout.getId()) {
            openLinkPage(LinkType.ABOUT);
        } else if (id == this.btPrivacy.getId()) {
            openLinkPage(LinkType.PRIVACY);
        } else if (id == this.buttonAccessibility.getId()) {
            openLinkPage(LinkType.ACCESSIBILITY);
        } else if (id == this.btRegister.getId()) {
            // getConfiguration() must be non-null. Non-empty register info takes priority, then
            // the sign-up screen for the current library when no pending URL is set, and then the
            // pending URL.
            ConfigurationResponse config = UserPreferences.getInstance().getConfiguration();
            if (config.getRegisterInfo() != null && !config.getRegisterInfo().toString().isEmpty()) {
                showRegisterDialogAsync(config.getRegisterInfo());
            } else if (this.pendingRegisterUrl == null) {
                openSignUp(this.presenter.getCurrentLibrary());
            } else {
                this.presenter.loadUrl(this.pendingRegisterUrl);
            }
        } else if (id == this.txForgotPassword.getId()) {
            openLinkPage(LinkType.FORGOT_PASSWORD);
        } else if (id == this.btSupport.getId()) {
            ReaderUtils.openChatSupport();
        }
        ReaderUtils.hideKeyboard();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Read by the next initIfNotRecreated call so library setup does not run again for the
        // same screen.
        this.configurationChanged = true;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_login);
        ErrorLogger.init();
        AnalyticsTracker.getInstance().startSession();
        // Binding must happen before any bound field is used below.
        ButterKnife.bind(this);
        this.appLogo.setContentDescription("Logo ".concat(this.appName));
        try {
            this.appLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.login_logo));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // The presenter must exist before the teaser, init, listeners and intent handling, because
        // each of them calls into it.
        this.presenter = new LoginPresenter(this, this);
        // The first-time flag is cleared before the teaser opens, so the teaser is shown only once
        // and only when a teaser URL is configured.
        if (!App.getAppString(R.string.teaserURL).isEmpty() && UserPreferences.getInstance().isFirstTime()) {
            UserPreferences.getInstance().setFirstTimeDone();
            overridePendingTransition(0, 0);
            this.presenter.openTeaser(App.getAppString(R.string.teaserURL));
        }
        this.presenter.init();
        this.edtUserName.setOnEditorActionListener(this);
        this.edtUserName.setOnFocusChangeListener(this);
        this.edtPassword.setOnEditorActionListener(this);
        this.buttonAccessibility.setVisibility(this.accessibilityURL.isEmpty() ? View.GONE : View.VISIBLE);
        if (ReaderUtils.isTabletDevice() && !ReaderUtils.isArcDevice(this)) {
            // Centres a 480 dp column on tablets. For example, a screen 800 dp wide gives (800 -
            // 480) / 2 = 160 dp on each side, converted to pixels before use.
            int margin = (getResources().getConfiguration().screenWidthDp - 480) / 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(ReaderUtils.getDensityPixels(margin), 0, ReaderUtils.getDensityPixels(margin), ReaderUtils.getDensityPixels(margin));
            this.scrollView.setLayoutParams(lp);
        }
        // A launching intent is routed through onNewIntent so that a deep link at startup is
        // handled the same way as one that arrives later.
        if (getIntent() != null) {
            onNewIntent(getIntent());
        }
        if (this.hasOauthLoginWithGoogle) {
            this.googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(getString(R.string.oauth_client_id))
                    .requestServerAuthCode(getString(R.string.oauth_client_id)).build());
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super so a progress dialog does not outlive the activity's window.
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // "Next" moves focus to the password field, and "done" submits. Returning false keeps
        // the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            this.edtPassword.requestFocus();
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.presenter.login();
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Registered only on the user-name field. When focus leaves it, every space is removed, so
        // "ab c" becomes "abc".
        if (!hasFocus && v != null) {
            this.edtUserName.setText(this.edtUserName.getText().toString().replace(" ", ""));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry both an action and data are handled. Data equal to the register
        // string resource starts the register flow, and any other URI, such as a sign-in redirect,
        // goes to presenter.openUri.
        if (intent.getAction() != null) {
            Uri data = intent.getData();
            if (data != null) {
                showLoadingDialog();
                if (data.toString().equals(App.getAppString(R.string.register))) {
                    this.presenter.onRegisterDeepLink();
                } else {
                    this.presenter.openUri(data);
                }
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The app session is initialized before library setup, which loads libraries through the
        // presenter.
        App.initAppSession();
        initIfNotRecreated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void showForgotPasswordAsync() {
        txForgotPassword.post(() -> showForgotPasswordButton());
    }

    /**
     * Chooses a library or state hint from resource flags and leaves the hint unchanged when
     * neither flag is set. The listener is registered before the libraries are loaded, so
     * submitted codes reach onLibraryCodeSubmitted.
     */
    public void setupLibraryView() {
        if (getResources().getBoolean(R.bool.isLibrary)) {
            this.searchableSpinner.setTextInputHint(getString(R.string.library));
        } else if (getResources().getBoolean(R.bool.isState)) {
            this.searchableSpinner.setTextInputHint(getString(R.string.state));
        }
        this.searchableSpinner.setListenerLogin(this);
        this.presenter.loadLibraries();
    }

    @Override
    public void setLibraries(List<ClientLibrary> libraries) {
        // Selection 0 is the placeholder that buildLibraryItems always puts first.
        this.searchableSpinner.setItems(buildLibraryItems(libraries), 0);
    }

    @Override
    public void onLoginOptionsChanged(boolean isLoading, List<ConfigurationResponse.LoginOption> loginOptions) {
    }

    @Override
    public void setPendingRegisterUrl(String url) {
        this.pendingRegisterUrl = url;
    }

    @Override
    public void setUserName(String userId) {
        this.edtUserName.setText(userId);
    }

    /**
     * Reverses hideCredentials; the library list is hidden only when hiddenLibraryList is set.
     */
    @Override
    public void showCredentials() {
        this.lyUserCredential.setVisibility(View.VISIBLE);
        this.inputEdtPassword.setVisibility(View.VISIBLE);
        if (this.hiddenLibraryList) {
            this.lsLoginOptionsList.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPassword() {
        // With the password field hidden, the user-name value doubles as the password, matching
        // the single-field case in getUserName.
        if (this.inputEdtPassword.getVisibility() == View.GONE) {
            return getUserName();
        }
        return this.edtPassword.getText().toString();
    }

    @Override
    public void showAccessingSession() {
        showProgressDialog(getString(R.string.LOGIN_BUTTON), getString(R.string.LOGIN_ACCESSING_SESSION));
    }

    @Override
    public void setLoginHint(String hint) {
        // An empty hint becomes null, which removes the helper text instead of showing a blank
        // line.
        this.inputEdtUserName.setHelperText(hint.isEmpty() ? null : hint);
    }

    @Override
    public void setLoginLabels(String userLabel, String passwordLabel) {
        // Empty labels fall back to the default strings. The result is a non-selectable
        // LoginOptions with one entry, so showLoginOptions enables the user-name field and shows
        // the password field as long as the password label is non-empty.
        showLoginOptionsAsync(new LoginOptions(new String[]{userLabel.isEmpty() ? getString(R.string.LOGIN_USER_ID) : userLabel},
                false, passwordLabel.isEmpty() ? getString(R.string.LOGIN_PASSWORD) : passwordLabel));
    }

    @Override
    public void showTermsDialog() {
        // Shown when Google sign-in is attempted before the terms are accepted; accepting only
        // closes the dialog.
        showAlertDialog(R.string.LOGIN_BUTTON, R.string.terms_no_accept, R.string.REUSABLE_KEY_ACCEPT, (dialog, which) -> dialog.dismiss());
    }
}
