/*
 * Retrofit callback for a promo-code check, reporting to ValidateCodeCallback. A 2xx status means
 * the code was accepted. Any other status reports the server's message through the shared
 * errorMessage, and a call with no response reports the generic error string.
 */
package velvitro.reader.signUp.model.network.callback;

import app.signup.repository.ValidateCodeCallback;
import es.velvitro.mirasur.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import velvitro.reader.base.view.App;

/**
 * Reports whether the server accepted a promotional code, with its message when it did not.
 */
public class ValidateCodeResponseCallback implements Callback<Void> {

    private final ValidateCodeCallback callback;

    public ValidateCodeResponseCallback(ValidateCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            callback.onSuccess();
        } else {
            // Reusing errorMessage means a rejection must carry the same {"message": ...} body as
            // a failed registration; any other shape becomes the generic error.
            callback.onError(RegisterResponseCallback.errorMessage(response));
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // No reply was received, so only the generic error can be shown.
        callback.onError(App.getAppString(R.string.REUSABLE_KEY_GENERIC_ERROR));
    }
}
