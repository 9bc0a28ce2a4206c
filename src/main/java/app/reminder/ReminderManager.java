package app.reminder;

import com.google.gson.JsonObject;

import rx.Single;
import velvitro.reader.main.model.network.SessionService;
import velvitro.reader.picture.model.network.response.PatronInfoResponse;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The patron's details from the library server, kept in UserPreferences, and the settings the
 * patron changed that the server has not taken yet.
 */
public class ReminderManager {

    private SessionService service() {
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(SessionService.class);
    }

    /**
     * The patron's details in the given language.
     */
    public Single<PatronInfoResponse> fetchPatronInfo(String languageCode) {
        UserPreferences preferences = UserPreferences.getInstance();
        return service().getPatronInfo(preferences.getUserId(), languageCode)
                .doOnSuccess(patron -> {
                    preferences.setPatrons(patron);
                    preferences.setUserName(patron.getName());
                    preferences.setShowRecommendations(patron.isShowRecommendation());
                });
    }

    /**
     * Sends the pending settings (language, recommendations) once; they stay pending on failure.
     */
    public void syncPatronInfo() {
        UserPreferences preferences = UserPreferences.getInstance();
        // Nothing is sent unless a change is pending and credentials are kept.
        if (!preferences.isSettingPending() || !preferences.hasUserAndPassword()) {
            return;
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("showRecommendations", preferences.isShowRecommendations());
        // An empty pending language sends no locale, only the recommendations flag.
        if (!preferences.getPendingSettingsLanguage().isEmpty()) {
            settings.addProperty("locale", preferences.getPendingSettingsLanguage());
        }
        service().postSettings(preferences.getUserId(), settings)
                .subscribe(done -> preferences.setSettingPending(false), error -> { });
    }
}
