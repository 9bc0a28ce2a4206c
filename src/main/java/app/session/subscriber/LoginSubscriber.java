/*
 * Adapts a single configuration result to LoginCallback. Success goes to onConfigurationLoaded,
 * and failure goes to onConfigurationError with the throwable's localized message. Either outcome
 * is dropped when the listener is null.
 */
package app.session.subscriber;

import app.session.LoginCallback;

import velvitro.reader.main.model.network.config.ConfigurationResponse;

import rx.SingleSubscriber;

public class LoginSubscriber extends SingleSubscriber<ConfigurationResponse> {

    private LoginCallback listener;

    public LoginSubscriber(LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable throwable) {
        if (listener != null) {
            listener.onConfigurationError(throwable.getLocalizedMessage());
        }
    }

    @Override
    public void onSuccess(ConfigurationResponse configurationResponse) {
        if (listener != null) {
            listener.onConfigurationLoaded(configurationResponse);
        }
    }
}
