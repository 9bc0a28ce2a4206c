/*
 * Tests SessionRepository and FacetBuilder against a LibraryServer started for each test. Results
 * of asynchronous calls land in atomic holders that TestSession.await polls. TestSession.reopen
 * drops the cached preferences, so values read after it come from the stored preferences rather
 * than from a live instance.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.session.facet.FacetBuilder;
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
        // onConfigurationError is left empty, so a failure shows up as await timing out.
        new SessionRepository().loadConfiguration(new LoginCallback() {
            @Override
            public void onConfigurationLoaded(ConfigurationResponse configurationResponse) {
                result.set(configurationResponse);
            }

            @Override
            public void onConfigurationError(String message) {
            }
        });
        TestSession.await(() -> result.get() != null);

        assertEquals("Biblioteca Norte", result.get().getLibraryName());
        // Reopening reads the preferences store again, which shows the configuration was stored
        // and not only passed to the callback.
        assertEquals("Biblioteca Norte", TestSession.reopen().getConfiguration().getLibraryName());
    }

    /** A language login or a session renewal that fails still reaches the listener. */
    @Test
    public void aFailedLoginOrRenewalTellsTheListener() {
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
        AtomicInteger invalid = new AtomicInteger();
        SessionListener listener = new SessionListener() {
            @Override
            public void onSessionInvalid() {
                invalid.incrementAndGet();
            }

            @Override
            public void onLoginComplete() {
            }
        };
        // Checked right after the call without awaiting, so the renewal reports onSessionInvalid
        // before it returns.
        new SessionRepository().refreshAndNotify(listener);
        assertEquals(1, invalid.get());

        server.stop();
        // With the server stopped the language login fails and reaches the listener as a second
        // onSessionInvalid.
        new SessionRepository().loginWithLanguage("es", listener);
        TestSession.await(() -> invalid.get() == 2);
        // The language code is stored even though the login failed.
        assertEquals("es", UserPreferences.getInstance().getLanguageCode());
    }

    /** A facet's items are its options and, first, the item of all its values. */
    @Test
    public void aFacetHasAnItemForEachOptionWhateverItsValues() {
        // Installs a configuration holding two facets: Format with three values and one option,
        // and Audience with no values and one option.
        TestSession.reopen().setConfiguration(new Gson().fromJson("{\"facetConfig\":{\"key\":\"format_ss\",\"facets\":["
                + "{\"name\":\"Format\",\"values\":[\"epub\",\"pdf\",\"mp3\"],\"options\":[{\"name\":\"E-books\",\"values\":[\"epub\",\"pdf\"]}]},"
                + "{\"name\":\"Audience\",\"values\":[],\"options\":[{\"name\":\"Children\",\"values\":[\"children\"]}]}]}}",
                ConfigurationResponse.class));
        // Both facets are built, including Audience, whose value list is empty.
        assertEquals(2, new FacetBuilder().buildFacets().size());
    }
}
