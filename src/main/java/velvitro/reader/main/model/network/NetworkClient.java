package velvitro.reader.main.model.network;

import java.util.List;

import app.session.SessionListener;
import retrofit2.HttpException;
import rx.Single;
import velvitro.reader.logIn.model.models.RefreshToken;
import velvitro.reader.main.model.network.config.BookCategory;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.picture.model.network.response.PatronTutor;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The signed-in session against the library server: the library's configuration (and its footer)
 * and parameters, kept in UserPreferences once loaded, the patron's tutors and the token refresh.
 */
public class NetworkClient {

    /**
     * A new SessionService on each call, so each request uses whatever Retrofit the factory holds
     * at that moment.
     */
    private SessionService service() {
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(SessionService.class);
    }

    public Single<ConfigurationResponse> getConfiguration() {
        // There is no listener, so a 401 here is not reported as an invalid session.
        return loadConfiguration(UserPreferences.getInstance().getLanguageCode(), null);
    }

    /**
     * The configuration in the given language. A refused session (401) is reported to the listener.
     */
    public Single<ConfigurationResponse> loadConfiguration(String languageCode, SessionListener listener) {
        UserPreferences preferences = UserPreferences.getInstance();
        // The configuration and footer are stored before params are requested, so they stay stored
        // if params fail. A params failure is swallowed and the configuration is still returned;
        // params are stored only on success.
        return service().getConfiguration(preferences.getClientId(), languageCode)
                .doOnSuccess(preferences::setConfiguration)
                .doOnSuccess(configuration -> preferences.setFooter(new BookCategory(configuration.getFooter())))
                .flatMap(configuration -> service().getParams(preferences.getClientId())
                        .doOnSuccess(preferences::setParams)
                        .map(params -> configuration)
                        .onErrorReturn(error -> configuration))
                .doOnError(error -> {
                    // Only errors from the configuration request reach this point, because params
                    // errors were already turned into the configuration above.
                    if (listener != null && error instanceof HttpException && ((HttpException) error).code() == 401) {
                        listener.onSessionInvalid();
                    }
                });
    }

    /**
     * Trades the stored refresh token for a new one, then reloads the configuration.
     */
    public Single<ConfigurationResponse> refreshSession() {
        UserPreferences preferences = UserPreferences.getInstance();
        RefreshToken token = preferences.getRefreshToken();
        // Without a stored token there is no network call; the caller just gets this error.
        if (token == null) {
            return Single.error(new IllegalStateException("No session to refresh"));
        }
        // The new token is stored before the configuration reload starts. If the refresh fails,
        // nothing is stored and no reload happens.
        return service().refreshToken("refresh_token", token.getRefreshToken())
                .doOnSuccess(preferences::storeRefreshToken)
                .flatMap(refreshed -> getConfiguration());
    }

    public Single<List<PatronTutor>> getPatronTutors() {
        return service().getPatronTutors(UserPreferences.getInstance().getUserId());
    }
}
