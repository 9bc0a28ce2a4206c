/*
 * Operations on the sign-in screen. Callers read the typed user name and password, the credentials
 * check and the terms acceptance from it. They push libraries, login options, hint and labels,
 * errors, device-limit dialogs, redirects and loading states onto it. The types it takes for login
 * options and device activations come from the configuration and activation models.
 */
package velvitro.reader.logIn.view;

import java.util.List;

import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.logIn.model.models.LoginOptions;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.main.model.network.config.ConfigurationResponse;

/**
 * The sign-in screen as its presenter and listeners see it.
 */
public interface LoginView {

    boolean isCredentialsValid();

    void hideCredentials();

    void showCredentials();

    String getUserName();

    String getPassword();

    void setUserName(String userId);

    void setPassword(String password);

    void onAccountActivated();

    void hideLoginOptions();

    void showLoginOptionsAsync(LoginOptions loginOptions);

    /**
     * The loading state and the options arrive in one call. ConfigurationResponse.getLoginOptions,
     * the list type taken here, may return null, so a caller that passes it straight on can pass
     * null.
     */
    void onLoginOptionsChanged(boolean isLoading, List<ConfigurationResponse.LoginOption> loginOptions);

    void setLibraries(List<ClientLibrary> libraries);

    void updateLibrarySpinner();

    void setLibraryName(String name);

    void showFatalError(String message);

    void showError(String message);

    void showMaxDevicesError();

    void showDeviceLimitDialogAsync(List<DeviceActivation> deviceActivations);

    void resetLoading();

    void showLoadingDialog();

    void hideLoading();

    void showAccessingSession();

    void confirmRedirect(String url);

    void openUrl(String url);

    void setSupportAvailable(boolean available);

    boolean isTermsAccepted();

    void acceptTerms();

    void setTermsVisible(boolean visible);

    void showTermsDialog();

    void showRegisterButtonAsync();

    void hideRegisterButtonAsync();

    void setPendingRegisterUrl(String url);

    void showForgotPasswordAsync();

    void hideForgotPasswordAsync();

    void applyPendingSetup();

    void openIntroduction();

    void setLoginHint(String hint);

    /**
     * ConfigurationResponse has matching userLabel and passwordLabel strings, which are "" when
     * the configuration leaves them out.
     */
    void setLoginLabels(String userLabel, String passwordLabel);
}
