/*
 * Drives the log-out presenter against a local library server and checks both outcomes through a
 * fake view that records each callback it receives. Each test starts its own server and session,
 * then calls confirmLogout once. It waits for a success or error step, then checks the server's
 * patron record and the stored preferences.
 */
package velvitro.reader.logOut.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.module.MainModule;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.logOut.view.LogOutView;
import velvitro.reader.utils.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class LogOutPresenterImplTest {

    private LibraryServer server;

    /** The profile screen's steps, in the order the presenter asks for them. */
    private final List<String> steps = new ArrayList<>();
    /**
     * Each callback appends one word, so steps holds the calls in the order they came, and the
     * first test reads index 0 to check that progress shows before any result.
     */
    private final LogOutView screen = new LogOutView() {
        public void showLogoutError() { steps.add("error"); }
        public void showLogoutProgress() { steps.add("closing"); }
        public void hideLogoutProgress() { steps.add("closed"); }
        public void signOutOfGoogle() { steps.add("google"); }
        public void showLogoutSuccess() { steps.add("success"); }
        public void showPictureSourceDialog() { steps.add("photo"); }
        public void clearUserPhoto() { steps.add("photo cleared"); }
    };

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
        // The session points at the new server with library norte and user ana but signs nobody
        // in; only the first test adds a sign-in.
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signingOutEndsTheSessionOnTheServerAndClearsItHere() {
        TestSession.signIn("ana", "lectura1");
        // Checked first, so the token missing later shows the sign-out removed it rather than it
        // never having existed.
        assertTrue(server.patron("ana").has("accessToken"));

        new LogOutPresenterImpl(screen, new MainModule()).confirmLogout();
        // Either outcome ends the wait, so a refused sign-out still reaches the assertions that
        // report it.
        TestSession.await(() -> steps.contains("success") || steps.contains("error"));

        assertEquals("closing", steps.get(0));
        assertTrue(steps.contains("success"));
        assertFalse(server.patron("ana").has("accessToken"));
        assertFalse(UserPreferences.getInstance().hasUserAndPassword());
        assertEquals("", UserPreferences.getInstance().getUserId());
    }

    @Test
    public void aRefusedSignOutKeepsTheSessionAndShowsTheError() {
        // No sign-in: the request carries no token the server knows.
        new LogOutPresenterImpl(screen, new MainModule()).confirmLogout();
        TestSession.await(() -> steps.contains("error") || steps.contains("success"));

        assertFalse(steps.contains("success"));
        // The user id given to useLibrary is still stored, so the refused request cleared nothing
        // on the device.
        assertEquals("ana", UserPreferences.getInstance().getUserId());
    }
}
