package app.onboarding.data;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import velvitro.reader.onboarding.model.network.request.OnboardingAnswer;

/**
 * The library server's onboarding API: a patron's answers, or that the patron is not to be asked.
 */
public interface OnboardingService {

    /**
     * The leading slash resolves the path from the host root of the base URL, ignoring any path
     * the base URL has.
     */
    @POST("/opac/api/v2/patrons/{patronId}/onboarding")
    Call<Void> postAnswers(@Path("patronId") String patronId, @Body List<OnboardingAnswer> answers);

    /**
     * Sends no body; the patron id in the path is all it carries.
     */
    @POST("/opac/api/v2/patrons/{patronId}/onboarding/never")
    Call<Void> postNever(@Path("patronId") String patronId);
}
