package app.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import es.velvitro.mirasur.TestPreferences;
import server.LibraryServer;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.utils.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class SessionRepositoryTest {

    private LibraryServer server;

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fetchesAndStoresTheLibrarysConfiguration() throws Exception {
        TestPreferences.useLibrary(server.getUrl(), "norte", "ana");
        AtomicReference<ConfigurationResponse> result = new AtomicReference<>();
        new SessionRepository().subscribeLogin(new LoginCallback() {
            @Override
            public void onLoginResult(ConfigurationResponse configurationResponse) {
                result.set(configurationResponse);
            }

            @Override
            public void onLoginError(String message) {
            }
        });
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Biblioteca Norte", result.get().getLibraryName());
        assertEquals("Biblioteca Norte", TestPreferences.reopen().getConfiguration().getLibraryName());
    }
}
