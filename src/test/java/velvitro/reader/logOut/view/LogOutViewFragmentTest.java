/*
 * Opens the main screen as patron eva against a local library server, moves to the account page
 * from the More list and exercises the profile shown there. It covers the profile's details,
 * sign-out, password and name changes, its title, and a fresh instance once the screen is gone.
 * Setup leaves the shown LogOutViewFragment in profile, and text reads a TextView inside that
 * fragment's view.
 */
package velvitro.reader.logOut.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Date;

import es.velvitro.mirasur.MainScreen;
import more.view.MoreFragment;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.userData.view.UserDataViewFragment;
import velvitro.reader.utils.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class LogOutViewFragmentTest {

    private LibraryServer server;
    private MainScreen screen;
    private LogOutViewFragment profile;

    /**
     * Each test gets its own server and main screen, and the account row must be opened before
     * shown can find the profile fragment.
     */
    @Before
    public void openProfile() throws Exception {
        server = LibraryServer.start();
        screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        screen.openMoreRow(R.id.account);
        profile = screen.shown(LogOutViewFragment.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void profileShowsThePatronsNameCardLastAccessAndLibraryLogo() {
        screen.awaitText("Eva Martín");
        assertEquals("ID: eva", text(R.id.lb_user_id));
        // The expected text is built from the stored last-login time as HH:mm, for example 09:05,
        // and only needs to appear somewhere in the label.
        String lastAccess = new SimpleDateFormat("HH:mm").format(new Date(UserPreferences.getInstance().getLastLogin()));
        assertTrue(text(R.id.lastAccess).contains(lastAccess));
        ImageView barcode = profile.requireView().findViewById(R.id.bar_code_image_container);
        // The barcode is awaited until it has a drawable, while the logo below is asserted at
        // once.
        TestSession.await(() -> barcode.getDrawable() != null);
        assertNotNull(((ImageView) profile.requireView().findViewById(R.id.logoLibrary)).getDrawable());
    }

    @Test
    public void signOutClosesTheSessionAndReturnsToSignIn() {
        profile.requireView().findViewById(R.id.continueBtn).performClick();
        // The condition is already true, so this wait ends at its first check.
        TestSession.await(() -> true);
        MainScreen.accept();
        // The server's patron record losing its access token shows the sign-out reached the
        // library before the app moves on.
        TestSession.await(() -> !server.patron("eva").has("accessToken"));
        MainScreen.accept();
        // The queued intent is delivered before reading the next started activity, which must be
        // the sign-in screen, with the stored credentials gone.
        screen.deliverNextIntent();
        Intent next = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("velvitro.reader.logIn.view.LoginActivity", next.getComponent().getClassName());
        assertFalse(UserPreferences.getInstance().hasUserAndPassword());
    }

    @Test
    public void aNewPasswordIsKeptByTheLibraryAndSignsIn() {
        profile.requireView().findViewById(R.id.btnPassword).performClick();
        TestSession.await(() -> true);
        View panel = screen.shown(UserDataViewFragment.class).requireView();
        ((EditText) panel.findViewById(R.id.user_data_password)).setText("nueva5");
        ((EditText) panel.findViewById(R.id.user_data_password_repeat)).setText("nueva5");
        panel.findViewById(R.id.user_data_save).performClick();
        // The new password must reach the server's patron record, and signing in with it
        // afterwards checks that the library accepts it.
        TestSession.await(() -> "nueva5".equals(server.patron("eva").get("password").getAsString()));
        MainScreen.accept();
        TestSession.signIn("eva", "nueva5");
    }

    @Test
    public void aSavedNameShowsInTheMoreHeader() {
        // The edit menu item is passed straight to the fragment, with no real menu inflated.
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.edit_user));
        View panel = screen.shown(UserDataViewFragment.class).requireView();
        ((EditText) panel.findViewById(R.id.user_data_name)).setText("Eva Martín Ruiz");
        panel.findViewById(R.id.user_data_save).performClick();
        MainScreen.accept();
        screen.activity.onBackPressed();
        TextView header = screen.shown(MoreFragment.class).requireView().findViewById(R.id.user_name);
        // Back returns to the More page, whose header must pick up the saved name.
        TestSession.await(() -> "Eva Martín Ruiz".contentEquals(header.getText()));
    }

    @Test
    public void openedAgainItShowsItsOwnTitle() {
        screen.openMoreRow(R.id.settings);
        // Going to settings first means the account page is opened a second time, and the action
        // bar title must then be the ASSOCIATED string again.
        screen.openMoreRow(R.id.account);
        screen.shown(LogOutViewFragment.class);
        assertEquals(screen.activity.getString(R.string.ASSOCIATED), screen.activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aClosedMainScreenKeepsNoSharedProfile() {
        screen.controller.pause().stop().destroy();
        // After the activity is destroyed, newInstance must hand out a different object than the
        // profile the screen held.
        assertNotSame(profile, LogOutViewFragment.newInstance());
    }

    private String text(int id) {
        return ((TextView) profile.requireView().findViewById(id)).getText().toString();
    }
}
