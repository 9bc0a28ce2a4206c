package app.login.listener;

import app.session.LoginCallback;

import velvitro.reader.base.view.App;
import velvitro.reader.logIn.view.LoginView;
import velvitro.reader.main.model.network.config.ConfigurationResponse;

/**
 * Listener que aplica a la vista de login la configuracion recibida.
 */
public class LoginResultListener implements LoginCallback {

    private final LoginView view;

    public LoginResultListener(LoginView view) {
        this.view = view;
    }

    @Override
    public void onConfigurationLoaded(ConfigurationResponse configurationResponse) {
        if (configurationResponse == null) {
            return;
        }

        // Con la introduccion activa no se aplica el resto de la configuracion.
        if (configurationResponse.getAppIntroPageConf() != null && configurationResponse.getAppIntroPageConf().isEnabled()) {
            App.setIntroStarted(true);
            view.openIntroduction();
            return;
        }

        if (configurationResponse.isRegistrationEnabled()) {
            view.showRegisterButtonAsync();
        } else {
            view.hideRegisterButtonAsync();
        }

        // Either SSO or external login being enabled means the patron signs in on the library's
        // own page, so the credentials are not asked here.
        if (configurationResponse.isSsoLoginEnabled() || configurationResponse.isExternalLoginEnabled()) {
            view.hideCredentials();
        } else {
            view.showCredentials();
        }

        view.setLoginHint(configurationResponse.getLoginHint());
        view.setLibraryName(configurationResponse.getLibraryName());
        view.setLoginLabels(configurationResponse.getUserLabel(), configurationResponse.getPasswordLabel());
    }

    @Override
    public void onConfigurationError(String message) {
        // Los errores no se muestran en esta vista.
    }
}
