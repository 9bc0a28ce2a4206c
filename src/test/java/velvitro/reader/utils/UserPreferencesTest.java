/*
 * Checks UserPreferences. The session survives building a new instance, and clearAll removes it.
 * OPAC links switch to a friendly form when the library configuration enables it. The intro is
 * offered until its configuration has been stored as seen. Model objects are built from JSON with
 * Gson.
 */
package velvitro.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.velvitro.mirasur.TestSession;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.logIn.model.models.RefreshToken;
import velvitro.reader.main.model.network.config.ConfigurationResponse;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

    private final Gson gson = new Gson();

    @Test
    public void keepsTheSessionAcrossANewInstanceAndClearsItOnSignOut() {
        // reopen returns a new instance, so each value read from the second instance must have
        // come from storage.
        UserPreferences prefs = TestSession.reopen();
        ClientLibrary library = gson.fromJson("{\"clientId\":\"sur\",\"url\":\"http://127.0.0.1:8/\"}", ClientLibrary.class);
        prefs.setClientLibrary(library);
        prefs.setUserId("ana");
        prefs.setOtkToken("otk-1");
        // The refresh token is parsed from snake_case JSON keys.
        prefs.storeRefreshToken(gson.fromJson("{\"access_token\":\"a\",\"refresh_token\":\"r\",\"expires_in\":60}", RefreshToken.class));
        prefs.setAutoAcceptHolds(true);

        UserPreferences reopened = TestSession.reopen();
        assertEquals("ana", reopened.getUserId());
        assertEquals("http://127.0.0.1:8/", reopened.getLibraryUrl());
        assertEquals("otk-1", reopened.getOtkToken());
        assertEquals("r", reopened.getRefreshToken().getRefreshToken());
        assertTrue(reopened.isAutoAcceptHolds());

        // After clearAll the user id reads "", the refresh token is null and auto-accept is false.
        // The client id then reads "norte", not the "sur" set above.
        reopened.clearAll();
        assertEquals("", reopened.getUserId());
        assertNull(reopened.getRefreshToken());
        assertFalse(reopened.isAutoAcceptHolds());
        assertEquals("norte", reopened.getClientId());
    }

    @Test
    public void opacLinksAreFriendlyOnlyWhenTheLibraryEnablesThem() {
        UserPreferences prefs = TestSession.reopen();
        prefs.setClientLibrary(gson.fromJson("{\"clientId\":\"norte\",\"url\":\"http://lib\"}", ClientLibrary.class));
        // With no configuration the title is ignored and the id goes into a query string. A "/" is
        // inserted after a base URL that has no trailing slash.
        assertEquals("http://lib/opac?id=42", prefs.getOpacUrl("Café Olé", "42"));

        prefs.setConfiguration(gson.fromJson("{\"friendlyUrlEnabled\":true}", ConfigurationResponse.class));
        // With friendly URLs on, "Café Olé" and 42 become "cafe-ole-42": lowercased, accents
        // dropped, spaces turned into hyphens, and the id appended.
        assertEquals("http://lib/info/cafe-ole-42", prefs.getOpacUrl("Café Olé", "42"));
    }

    @Test
    public void theIntroShowsOnceUnlessTheLibraryAlwaysShowsIt() {
        UserPreferences prefs = TestSession.reopen();
        // An enabled intro is offered at first. Once its configuration is stored as seen, it is no
        // longer offered.
        prefs.setConfiguration(gson.fromJson("{\"appIntroPage\":{\"enabled\":true}}", ConfigurationResponse.class));
        assertTrue(prefs.shouldStartIntro());
        prefs.setAppIntroPageConf(prefs.getConfiguration().getAppIntroPageConf());
        assertFalse(prefs.shouldStartIntro());
    }
}
