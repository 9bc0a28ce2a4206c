package es.velvitro.mirasur;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.util.Base64;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import velvitro.reader.base.view.App;
import velvitro.reader.logIn.model.LoginInteractImpl;
import velvitro.reader.logIn.model.LoginListener;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.library.view.LibraryFragment;
import velvitro.reader.logOut.view.LogOutViewFragment;
import velvitro.reader.settings.view.SettingsInformationFragment;
import velvitro.reader.settings.view.SettingsReminderFragment;
import velvitro.reader.utils.UserPreferences;

/**
 * The app's session in a test: the preferences store of the test's Application, the library it
 * points at, and waiting for the answers of the library server.
 */
public final class TestSession {

    private TestSession() {
    }

    /**
     * Runs the main looper until the condition holds (the answers of the server reach the main
     * thread from Rx's io threads), for at most five seconds.
     */
    public static void await(BooleanSupplier condition) {
        // 250 rounds of 20 ms give the five seconds; the condition is checked after each idle, so
        // one already met returns without sleeping.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Condition not met in time");
    }

    /**
     * Robolectric gives each test a new Application, while UserPreferences and the main screen's
     * shared fragments keep their instance in a static (and App its welcome flag): drop them so the
     * next getInstance() opens the store of the current test and a new screen gets new fragments,
     * as a new process would.
     */
    public static UserPreferences reopen() {
        try {
            for (Class<?> type : new Class<?>[]{UserPreferences.class, LibraryFragment.class,
                    LogOutViewFragment.class, SettingsReminderFragment.class, SettingsInformationFragment.class}) {
                // Each listed class must declare a static field named instance; a missing one
                // fails reopen with an AssertionError.
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        App.setWelcomePending(false);
        // Called only after the statics are cleared, so it opens the store of the current test's
        // Application.
        return UserPreferences.getInstance();
    }

    /**
     * A fresh store whose library (the app's library URL setting) is clientId at url, with patronId
     * signed in; the activation and audiobook service settings point at url too.
     */
    public static UserPreferences useLibrary(String url, String clientId, String patronId) {
        // Starts from a reopened store, so nothing from an earlier test's session remains.
        UserPreferences preferences = reopen();
        ClientLibrary library = new ClientLibrary();
        library.url = url;
        library.clientId = clientId;
        preferences.setClientLibrary(library);
        preferences.setUserId(patronId);
        preferences.setFindawayUrl(url);
        preferences.setActivationUrl(url);
        return preferences;
    }

    /**
     * Signs the patron in at the stored library through the app's sign-in, which also loads the
     * library's configuration for that patron; fails if the server refuses.
     */
    public static void signIn(String patronId, String password) {
        // A one-element array, since the anonymous listener cannot assign a local variable.
        boolean[] signedIn = {false};
        // NO_WRAP keeps the encoded patronId:password on one line with no trailing newline.
        String credentials = Base64.encodeToString((patronId + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        new LoginInteractImpl().login(UserPreferences.getInstance().getClientLibrary(), "", credentials, new LoginListener() {
            @Override
            public void onUserLoggedIn() {
                signedIn[0] = true;
            }

            // Errors are ignored here: a refused sign-in fails in await after five seconds with
            // "Condition not met in time", not with the server's message.
            @Override
            public void onLoginError(String errorMessage) {
            }

            @Override
            public void onDeviceLimitReached(List<DeviceActivation> activations) {
            }

            @Override
            public void onMessage(String message) {
            }
        });
        // Returns only once onUserLoggedIn has run on the main looper.
        await(() -> signedIn[0]);
    }
}
