/*
 * Signs in either with Base64 credentials or with a web sign-in code. Both paths store the
 * returned session in UserPreferences and reset the network client, then ask for the library
 * configuration before calling onUserLoggedIn. A failed configuration fetch becomes a null result,
 * so only the sign-in request itself can fail. Failures are sorted into a device-limit case, a
 * server message, or a generic text. refreshSession and requestAccessToken report to a
 * LoginCompleteListener, which can ask the caller to sign out or to sign in again.
 */
package velvitro.reader.logIn.model;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import es.velvitro.mirasur.R;
import retrofit2.HttpException;
import rx.android.schedulers.AndroidSchedulers;
import velvitro.reader.base.view.App;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.logIn.model.network.LoginService;
import velvitro.reader.logIn.model.network.response.LoginResponse;
import velvitro.reader.main.model.network.NetworkClient;
import app.reminder.ReminderManager;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.logging.ErrorLogger;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Signs the patron in to the library server and keeps the session: the tokens, the credentials
 * the session is renewed with and the library's configuration. Results reach the listeners on the
 * main thread.
 */
public class LoginInteractImpl {

    /**
     * One client serves both the configuration fetch after sign-in and the session refresh.
     */
    private final NetworkClient networkClient = new NetworkClient();

    /**
     * credentials: Base64 of "patron id:password".
     */
    public void login(ClientLibrary library, String profile, String credentials, LoginListener listener) {
        // The service is built on the chosen library's url; the credentials go in a Basic
        // authorization header, and the client id, profile, device id and device name go as form
        // fields.
        RetrofitFactory.getInstance().getRetrofit(library.url).create(LoginService.class)
                .login("Basic " + credentials, library.clientId, profile, ReaderUtils.getAndroidId(), ReaderUtils.getDeviceName())
                .flatMap(session -> {
                    // The session is stored, and the network client reset, before the
                    // configuration request is made.
                    storeSession(library, credentials, session);
                    // onErrorReturn turns a failed configuration fetch into null, so the patron
                    // still counts as signed in; the subscriber never reads the value.
                    return networkClient.getConfiguration().onErrorReturn(error -> null);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configuration -> listener.onUserLoggedIn(), error -> onLoginFailed(error, listener));
    }

    /**
     * Opens the session with the code of the library's web sign-in; no password is kept.
     */
    public void loginWithCode(ClientLibrary library, String code, LoginListener listener) {
        RetrofitFactory.getInstance().getRetrofit(library.url).create(LoginService.class)
                .token("authorization_code", code)
                .flatMap(session -> {
                    // Empty credentials decode to an empty string, so the stored id is empty and,
                    // with no colon to split on, so is the password.
                    storeSession(library, "", session);
                    return networkClient.getConfiguration().onErrorReturn(error -> null);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configuration -> listener.onUserLoggedIn(), error -> onLoginFailed(error, listener));
    }

    /**
     * Renews the stored session's tokens and configuration.
     */
    public void refreshSession(LoginCompleteListener listener) {
        networkClient.refreshSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configuration -> listener.onUserLoggedIn(), error -> {
                    // Only a 401 asks for a logout. Any other HTTP code or a network failure
                    // becomes an error message, and the stored session is left as it is.
                    if (error instanceof HttpException && ((HttpException) error).code() == 401) {
                        listener.onLogoutRequired();
                    } else {
                        listener.onLoginError(errorMessage(error));
                    }
                });
    }

    /**
     * With no token stored, a new one needs the stored credentials, or the patron to sign in.
     */
    public void requestAccessToken(LoginCompleteListener listener) {
        UserPreferences preferences = UserPreferences.getInstance();
        if (preferences.hasUserAndPassword()) {
            // The id and password are joined by a colon and Base64 encoded, the form login
            // expects, and trimmed of surrounding whitespace before being handed over.
            listener.login(ReaderUtils.base64Encode(preferences.getUserId() + ":" + preferences.getActivationPassword()).trim());
        } else {
            listener.onLoginNotRequired();
        }
    }

    public boolean needsSystemLogin() {
        // Only a missing refresh token counts here; an empty one does not.
        return UserPreferences.getInstance().getRefreshToken() == null;
    }

    /**
     * Refreshes the patron's details kept in UserPreferences.
     */
    public void syncUserData() {
        // The patron result is discarded; a failure is only logged.
        new ReminderManager().fetchPatronInfo(UserPreferences.getInstance().getLanguageCode())
                .subscribe(patron -> { }, error -> ErrorLogger.log(error.getMessage()));
    }

    private void storeSession(ClientLibrary library, String credentials, LoginResponse session) {
        // For example, credentials encoding "12345:a:b" decode and split with limit 2 into "12345"
        // and "a:b", so a colon inside the password is kept.
        String[] idAndPassword = new String(Base64.decode(credentials, Base64.DEFAULT), StandardCharsets.UTF_8).split(":", 2);
        UserPreferences preferences = UserPreferences.getInstance();
        preferences.setClientLibrary(library);
        preferences.setUserId(session.getPatronId());
        preferences.setVendorNameActivatedUser(idAndPassword[0]);
        // A value without a colon yields one part, and the password is stored as empty.
        preferences.setActivationPasswordKey(idAndPassword.length > 1 ? idAndPassword[1] : "");
        // The whole response is passed, since LoginResponse extends RefreshToken.
        preferences.storeRefreshToken(session);
        preferences.setLastLogin(System.currentTimeMillis());
        preferences.setLastUserId();
        // Reset last, once every field of the new session is stored.
        NetworkUtils.resetClient();
    }

    private void onLoginFailed(Throwable error, LoginListener listener) {
        if (error instanceof HttpException) {
            HttpException http = (HttpException) error;
            LoginResponse answer = null;
            try {
                // The body can be missing, unreadable or not JSON; the resulting IOException or
                // RuntimeException is swallowed and leaves answer null.
                answer = new Gson().fromJson(http.response().errorBody().string(), LoginResponse.class);
            } catch (IOException | RuntimeException ignored) {
            }
            // A 409 alone is not enough: without an activations list it falls through to the
            // message checks.
            if (http.code() == 409 && answer != null && answer.getActivations() != null) {
                listener.onDeviceLimitReached(answer.getActivations());
                return;
            }
            // When getKrsErrorMessage gives null, the generic message below is used.
            String krsMessage = answer == null ? null : ReaderUtils.getKrsErrorMessage(answer.getMessage());
            if (krsMessage != null) {
                listener.onLoginError(krsMessage);
                return;
            }
        }
        listener.onLoginError(errorMessage(error));
    }

    private static String errorMessage(Throwable error) {
        // An IOException, such as a failed connection, gives the connection text; anything else,
        // including an HttpException, gives the unexpected-error text.
        return App.getAppString(error instanceof IOException ? R.string.STRING_ERROR_CONNECTION : R.string.STRING_ERROR_UNEXPECTED);
    }
}
