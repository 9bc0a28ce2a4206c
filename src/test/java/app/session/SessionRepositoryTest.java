package app.session;

import static org.junit.Assert.assertEquals;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import es.velvitro.mirasur.TestSession;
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
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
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
        TestSession.await(() -> result.get() != null);

        assertEquals("Biblioteca Norte", result.get().getLibraryName());
        assertEquals("Biblioteca Norte", TestSession.reopen().getConfiguration().getLibraryName());
    }
}
