package velvitro.reader.logOut.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.utils.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class LogOutViewFragmentTest {

    private LibraryServer server;
    private MainScreen screen;
    private LogOutViewFragment profile;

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
        String lastAccess = new SimpleDateFormat("HH:mm").format(new Date(UserPreferences.getInstance().getLastLogin()));
        assertTrue(text(R.id.lastAccess).contains(lastAccess));
        ImageView barcode = profile.requireView().findViewById(R.id.bar_code_image_container);
        TestSession.await(() -> barcode.getDrawable() != null);
        assertNotNull(((ImageView) profile.requireView().findViewById(R.id.logoLibrary)).getDrawable());
    }

    @Test
    public void signOutClosesTheSessionAndReturnsToSignIn() {
        profile.requireView().findViewById(R.id.continueBtn).performClick();
        TestSession.await(() -> true);
        accept();
        TestSession.await(() -> !server.patron("eva").has("accessToken"));
        accept();
        screen.deliverNextIntent();
        Intent next = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("velvitro.reader.logIn.view.LoginActivity", next.getComponent().getClassName());
        assertFalse(UserPreferences.getInstance().hasUserAndPassword());
    }

    private String text(int id) {
        return ((TextView) profile.requireView().findViewById(id)).getText().toString();
    }

    /** Presses the positive button of the dialog on screen. */
    private static void accept() {
        TestSession.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSession.await(() -> true);
    }
}
