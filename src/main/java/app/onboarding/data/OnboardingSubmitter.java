/*
 * Posts the patron's onboarding answers as the body of OnboardingService.postAnswers and reports
 * the outcome to an OnSubmitListener. The request is enqueued, so submit returns before the server
 * answers. onSuccess follows a 2xx response, and onError carries either the HTTP status reason
 * phrase or the failure's message.
 */
package app.onboarding.data;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import velvitro.reader.onboarding.model.network.request.OnboardingAnswer;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Sends the patron's onboarding answers to the library server.
 */
public class OnboardingSubmitter {

    public interface OnSubmitListener {
        void onSuccess();

        void onError(String messageError);
    }

    public void submit(String patronId, List<OnboardingAnswer> answers, OnSubmitListener listener) {
        RetrofitFactory.getInstance().getDefaultRetrofit().create(OnboardingService.class)
                .postAnswers(patronId, answers).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            listener.onSuccess();
                        } else {
                            listener.onError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Throwable.getMessage() can be null, so listeners may receive a null
                        // message.
                        listener.onError(t.getMessage());
                    }
                });
    }
}
