/*
 * Robolectric test for the settings information screen. It signs in through MainScreen against a
 * local server and opens the screen's row in the more menu. Each of the three link buttons must
 * start an ACTION_VIEW intent whose data is the URL string resource paired with it. The two arrays
 * are matched by index, so they must keep the same length and order.
 */
package velvitro.reader.settings.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsInformationFragmentTest {

    private LibraryServer server;

    @Before
    public void start() throws Exception {
        server = LibraryServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void eachLinkOpensItsPageInTheBrowser() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        screen.openMoreRow(R.id.nav_info);
        SettingsInformationFragment information = screen.shown(SettingsInformationFragment.class);
        int[] links = {R.id.account_button_privacy, R.id.account_button_terms, R.id.account_button_accessibility};
        int[] urls = {R.string.privacyUrl, R.string.termsUrl, R.string.accessibilityURL};
        for (int i = 0; i < links.length; i++) {
            information.requireView().findViewById(links[i]).performClick();
            TestSession.await(() -> true);
            // Each click's intent is read before the next click, keeping intents and URLs in step.
            Intent browser = shadowOf(screen.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(screen.activity.getString(urls[i]), browser.getDataString());
        }
    }
}
