package es.velvitro.mirasur;

import java.lang.reflect.Field;

import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.utils.UserPreferences;

/**
 * Robolectric gives each test a new Application, while UserPreferences keeps its instance in a
 * static: drop it so the next getInstance() opens the store of the current test, as a new process
 * would.
 */
public final class TestPreferences {

    private TestPreferences() {
    }

    public static UserPreferences reopen() {
        try {
            Field instance = UserPreferences.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return UserPreferences.getInstance();
    }

    /**
     * A fresh store whose library (the app's library URL setting) is clientId at url, with patronId
     * signed in.
     */
    public static UserPreferences useLibrary(String url, String clientId, String patronId) {
        UserPreferences preferences = reopen();
        ClientLibrary library = new ClientLibrary();
        library.url = url;
        library.clientId = clientId;
        preferences.setClientLibrary(library);
        preferences.setUserId(patronId);
        return preferences;
    }
}
