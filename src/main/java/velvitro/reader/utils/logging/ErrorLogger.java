/*
 * Writes each entry to the Android log under one tag. Messages, throwables, failed calls and
 * unopenable resources go at error level, an invalid refresh token at warning level, and the rest
 * at info level.
 */
package velvitro.reader.utils.logging;

import android.util.Log;

import velvitro.reader.logIn.model.models.RefreshToken;

/**
 * Error and session log of the app. Token entries tell whether a token was there and valid and
 * when it expires, never the token itself.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    /**
     * Starts the log of a new app session.
     */
    public static void init() {
        Log.i(TAG, "session log started");
    }

    public static void log(String message) {
        // String.valueOf logs a null message as the text "null".
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(Throwable error) {
        // error itself must not be null. Its message may be, and then the entry reads "null" with
        // the stack trace attached.
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void log(String event, String detail) {
        Log.i(TAG, event + ": " + detail);
    }

    public static void logUrl(String url) {
        Log.i(TAG, "url: " + url);
    }

    public static void logResponse(okhttp3.Response response) {
        Log.i(TAG, response.code() + " " + response.request().url());
    }

    public static void logError(String url, Throwable error) {
        Log.e(TAG, url + ": " + error.getMessage(), error);
    }

    public static void logOpenResourceError(String resource, String detail) {
        Log.e(TAG, "cannot open resource " + resource + ": " + detail);
    }

    public static void logRefreshTokenExpiry(long expiry) {
        Log.i(TAG, "refresh token expires at " + expiry);
    }

    public static void logInvalidRefreshToken(RefreshToken token) {
        Log.w(TAG, "invalid refresh token: " + describe(token));
    }

    public static void logStoredRefreshToken(RefreshToken token) {
        Log.i(TAG, "stored refresh token: " + describe(token));
    }

    public static void logRefreshToken(RefreshToken token, String origin) {
        Log.i(TAG, origin + ": " + describe(token));
    }

    private static String describe(RefreshToken token) {
        // A null token reads "none", so the three token entries differ only in their level and
        // prefix.
        return token == null ? "none" : "valid=" + token.isValid() + ", expiresIn=" + token.getExpiresIn();
    }
}
