/*
 * Retrofit callback that turns a registration reply into one of RegisterCallback's two outcomes.
 * Any 2xx status counts as success, whatever the body holds. Any other status reports the message
 * taken by errorMessage, and a call that got no response reports the generic error string.
 * errorMessage is package-visible so ValidateCodeResponseCallback can reuse it.
 */
package velvitro.reader.signUp.model.network.callback;

import com.google.gson.JsonParser;

import app.signup.repository.RegisterCallback;
import es.velvitro.mirasur.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import velvitro.reader.base.view.App;
import velvitro.reader.signUp.model.network.response.UserStatus;

/**
 * Reports a registration's answer: success, or the server's message (the generic error when the
 * server gave none or could not be reached).
 */
public class RegisterResponseCallback implements Callback<UserStatus> {

    private final RegisterCallback callback;

    public RegisterResponseCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<UserStatus> call, Response<UserStatus> response) {
        // isSuccessful is true for status codes 200 to 299.
        if (response.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onError(errorMessage(response));
        }
    }

    @Override
    public void onFailure(Call<UserStatus> call, Throwable t) {
        // Reached on a network failure or an exception while making the request or reading the
        // reply.
        callback.onError(App.getAppString(R.string.REUSABLE_KEY_GENERIC_ERROR));
    }

    /**
     * Expects an error body like {"message":"Email in use"}, which yields "Email in use". A
     * missing body, text that isn't JSON, a non-object or an absent message field all throw, and
     * the catch turns that into the generic error. Reading errorBody consumes it, so it can be
     * read only once.
     */
    static String errorMessage(Response<?> response) {
        try {
            return JsonParser.parseString(response.errorBody().string()).getAsJsonObject().get("message").getAsString();
        } catch (Exception e) {
            return App.getAppString(R.string.REUSABLE_KEY_GENERIC_ERROR);
        }
    }
}
