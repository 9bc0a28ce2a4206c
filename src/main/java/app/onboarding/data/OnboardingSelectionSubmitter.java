/*
 * Posts the patron's choice not to be asked the onboarding questions again through
 * OnboardingService.postNever and reports the outcome to a SelectionSubmitListener. The call is
 * enqueued, so submit returns before the server answers and the listener hears exactly once:
 * onSuccess for a 2xx response, onError otherwise.
 */
package app.onboarding.data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Tells the library server that the patron does not want the onboarding questions again.
 */
public class OnboardingSelectionSubmitter {

    public interface SelectionSubmitListener {
        void onSuccess();

        void onError(String messageError);
    }

    public void submit(String patronId, SelectionSubmitListener listener) {
        RetrofitFactory.getInstance().getDefaultRetrofit().create(OnboardingService.class)
                .postNever(patronId).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            listener.onSuccess();
                        } else {
                            // A non-2xx answer passes the HTTP status reason phrase, not the
                            // response body.
                            listener.onError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Network or conversion failures land here, and getMessage() may be null.
                        listener.onError(t.getMessage());
                    }
                });
    }
}
