package app.reminder;

import rx.Single;
import velvitro.reader.main.model.network.SessionService;
import velvitro.reader.picture.model.network.response.PatronInfoResponse;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The patron's details from the library server, kept in UserPreferences.
 */
public class ReminderManager {

    /**
     * The patron's details in the given language.
     */
    public Single<PatronInfoResponse> fetchPatronInfo(String languageCode) {
        UserPreferences preferences = UserPreferences.getInstance();
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(SessionService.class)
                .getPatronInfo(preferences.getUserId(), languageCode)
                .doOnSuccess(preferences::setPatrons);
    }
}
