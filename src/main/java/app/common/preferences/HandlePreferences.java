package app.common.preferences;

import velvitro.reader.logIn.model.models.RefreshToken;
import velvitro.reader.utils.UserPreferences;

/**
 * The session values the Kotlin data layer reads, over UserPreferences.
 */
public class HandlePreferences {

    /**
     * Nothing is cached here. Each call reads UserPreferences, so a changed value shows at once.
     */
    public String getLibraryUrl() {
        return UserPreferences.getInstance().getLibraryUrl();
    }

    /**
     * The patron is known to the library server by the id the patron signs in with.
     */
    public String getPatronId() {
        return UserPreferences.getInstance().getUserId();
    }

    /**
     * Returned as UserPreferences holds it, with no refresh done here.
     */
    public RefreshToken getRefreshToken() {
        return UserPreferences.getInstance().getRefreshToken();
    }

    /** The signed-in patron's name, as the More menu titles its account. */
    public String getUserName() {
        return UserPreferences.getInstance().getUserName();
    }

    /** Whether the screen is kept on while reading (the screen settings' switch). */
    public boolean isKeepScreenOn() {
        // Same flag as UserPreferences' screen-power setting, under another name.
        return UserPreferences.getInstance().isScreenPowerOn();
    }
}
