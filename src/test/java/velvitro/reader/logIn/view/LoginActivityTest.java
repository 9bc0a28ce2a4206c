/*
 * Drives LoginActivity under Robolectric against a LibraryServer, with the "norte" library set.
 * Setup waits until the library search field's adapter has entries. Helpers fill in the form
 * (`chooseLibrary`, `signIn`, `click`), read the message of the latest shown dialog and take the
 * next started intent with `awaitStarted`. `openMain` builds the MainActivity that a sign-in
 * starts. The tests cover sign-in and the stored session, first-use prompts, wrong and empty
 * input, the device-limit path through DeactivateActivity, choosing a library by code, the return
 * from web sign-in and the screen's links.
 */
package velvitro.reader.logIn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.deactivateDevice.view.DeactivateActivity;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.main.view.MainActivity;
import velvitro.reader.userData.view.TutorsDialogFragment;
import velvitro.reader.utils.UserPreferences;
import zendesk.messaging.MessagingActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LibraryServer server;
    private LoginActivity activity;

    @Before
    public void openLogin() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "");
        activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)).setup().get();
        // The search suggestions come from the server, so setup waits until at least one is
        // present.
        TestSession.await(() -> search().getAdapter() != null && search().getAdapter().getCount() > 0);
    }

    /** The server's last answers reach the screen within this test, not at the start of the next one. */
    @After
    public void stopServer() {
        idle(25);
        server.stop();
    }

    @Test
    public void signingInStoresTheSessionAndOpensTheMainScreen() {
        chooseLibrary("Biblioteca Norte");
        signIn("ana", "lectura1");

        Intent main = awaitStarted();
        assertEquals("velvitro.reader.main.view.MainActivity", main.getComponent().getClassName());
        assertEquals("action_user_logged", main.getAction());
        assertTrue(activity.isFinishing());
        UserPreferences preferences = TestSession.reopen();
        assertEquals("ana", preferences.getUserId());
        assertNotNull(preferences.getRefreshToken());
        assertEquals("Biblioteca Norte", preferences.getConfiguration().getLibraryName());
    }

    /** The main screen after the first sign-in: the welcome and the first-use questions, once each. */
    @Test
    public void theFirstSignInWelcomesAndAsksOnce() {
        chooseLibrary("Biblioteca Norte");
        signIn("ana", "lectura1");
        MainActivity main = openMain(awaitStarted());
        int questions = 0;
        // Drains every intent started for a result and counts the ones whose class name ends in
        // OnBoardingActivity.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            questions += started.intent.getComponent().getClassName().endsWith("OnBoardingActivity") ? 1 : 0;
        }
        // Exactly one onboarding start and one welcome dialog, even though the looper ran long
        // enough for repeats.
        assertEquals(1, questions);
        assertEquals(1, shown(R.string.MAIN_WELCOME_MESSAGE));
    }

    /** The main screen the sign-in starts, once the flows that follow it have run (about 1.5 s). */
    private static MainActivity openMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(75);
        return main;
    }

    /** Runs the main looper for this many rounds of TestSession.await (20 ms each). */
    private static void idle(int rounds) {
        // A one-element array lets the lambda change the counter; the condition turns true on
        // check `rounds` + 1, so `idle(25)` returns on the 26th check.
        int[] idled = {0};
        TestSession.await(() -> ++idled[0] > rounds);
    }

    private long shown(int message) {
        // Counts every dialog shown during the test whose message matches, so a repeated dialog is
        // counted twice.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(android.R.id.message) != null
                && activity.getString(message).contentEquals(((TextView) dialog.findViewById(android.R.id.message)).getText())).count();
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStays() {
        signIn("ana", "otra");

        // KRS1 is the message expected for a wrong password.
        TestSession.await(() -> message() != null && message().equals(activity.getString(R.string.KB_LOGIN_ERROR_KRS1)));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", UserPreferences.getInstance().getActivationPassword());
    }

    @Test
    public void anEmptyUserIsRefusedBeforeAnyRequest() {
        signIn("", "lectura1");

        // Read right after the click with no await, so the refusal must not wait on the server.
        assertEquals(activity.getString(R.string.LOGIN_ERROR_EMPTY_FIELDS), message());
        assertNull(UserPreferences.getInstance().getRefreshToken());
    }

    @Test
    public void pastTheDeviceLimitFreeingADeviceLetsTheNextSignInThrough() {
        signIn("marta", "lectura3");
        // KRS4 is the device-limit message; its positive button leads to the device list.
        TestSession.await(() -> message() != null && message().equals(activity.getString(R.string.KB_LOGIN_ERROR_KRS4)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent deactivate = awaitStarted();
        assertEquals(DeactivateActivity.class.getName(), deactivate.getComponent().getClassName());
        DeactivateActivity devices = Robolectric.buildActivity(DeactivateActivity.class, deactivate).setup().get();
        RecyclerView list = devices.findViewById(R.id.recycleDevices);
        // Measure and layout give the list a size, so it binds rows and
        // `findViewHolderForAdapterPosition` finds one.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Two devices are listed for this user.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDeactivate).performClick();
        TestSession.await(devices::isFinishing);
        assertEquals(DeactivateActivity.RESULT_OK, shadowOf(devices).getResultCode());

        // The same credentials now get through, since one device was freed.
        signIn("marta", "lectura3");
        Intent main = awaitStarted();
        assertEquals("velvitro.reader.main.view.MainActivity", main.getComponent().getClassName());
        // Marta has no tutors: she is asked for them once.
        assertEquals(1, openMain(main).getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TutorsDialogFragment).count());
    }

    @Test
    public void aLibraryIsChosenByItsCode() {
        chooseLibrary("oeste");
        TestSession.await(() -> activity.getString(R.string.LOGIN_ERROR_LIBRARY_CODE).equals(message()));
        // Dismissed, so `message()` does not see this error during the next check.
        ShadowDialog.getLatestDialog().dismiss();

        chooseLibrary("sur");
        // The configuration is stored before the screen shows it.
        TestSession.await(() -> "Biblioteca Sur".equals(UserPreferences.getInstance().getConfiguration().getLibraryName())
                && ((TextView) activity.findViewById(R.id.library_name)).getText().toString().endsWith("Biblioteca Sur"));
        // The code typed is stored as the client id.
        assertEquals("sur", UserPreferences.getInstance().getClientId());
        // This library hides the register button.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.bt_register).getVisibility());
    }

    @Test
    public void theReturnFromTheLibrarysWebSignInOpensTheSession() throws Exception {
        HttpURLConnection web = (HttpURLConnection) new URL(server.getUrl() + "opac/sso/login").openConnection();
        // Redirects are not followed, so the Location header carries the app redirect that the
        // library's web sign-in returns.
        web.setInstanceFollowRedirects(false);
        web.setDoOutput(true);
        web.getOutputStream().write("username=ana&password=lectura1&redirect_url=mirasur://oauth".getBytes(StandardCharsets.UTF_8));
        String redirect = web.getHeaderField("Location");

        // Delivered as a VIEW intent, the way the system would pass the redirect to the app.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));

        assertEquals("velvitro.reader.main.view.MainActivity", awaitStarted().getComponent().getClassName());
        assertEquals("ana", UserPreferences.getInstance().getUserId());
        assertNotNull(UserPreferences.getInstance().getRefreshToken());
    }

    @Test
    public void theScreensLinksOpenRegistrationThePasswordPageAndSupport() {
        chooseLibrary("norte");
        // The links depend on the library's params, so the test waits until the register button
        // shows and a forgot-password URL is stored.
        TestSession.await(() -> activity.findViewById(R.id.bt_register).getVisibility() == android.view.View.VISIBLE
                && !UserPreferences.getInstance().getParams().getForgotPasswordUrl().isEmpty());

        click(R.id.bt_register);
        Intent signUp = awaitStarted();
        assertEquals("velvitro.reader.signUp.view.SignUpActivity", signUp.getComponent().getClassName());
        // The sign-up screen gets the chosen library as a parcelable extra.
        assertEquals("norte", ((ClientLibrary) signUp.getParcelableExtra("extra_bundle_client_library")).getId());

        click(R.id.tx_forgot_password);
        assertEquals("https://norte.example/password", awaitStarted().getDataString());

        click(R.id.bt_privacy);
        assertEquals(activity.getString(R.string.privacyUrl), awaitStarted().getDataString());

        click(R.id.bt_support);
        // Support opens the messaging activity.
        assertEquals(MessagingActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    private AutoCompleteTextView search() {
        return (AutoCompleteTextView) ((TextInputLayout) activity.findViewById(R.id.searchable_spinner)).getEditText();
    }

    private void chooseLibrary(String nameOrCode) {
        search().setText(nameOrCode);
        // Sends the Done action the keyboard would, which starts the search for the text.
        search().onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSession.await(() -> true);
    }

    private void signIn(String user, String password) {
        ((TextView) activity.findViewById(R.id.edt_user_name)).setText(user);
        ((TextView) activity.findViewById(R.id.edt_password)).setText(password);
        ((android.widget.CheckBox) activity.findViewById(R.id.chk_terms)).setChecked(true);
        click(R.id.bt_activate);
    }

    /**
     * ButterKnife lets one click through until the main looper has run after it.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSession.await(() -> true);
    }

    private Intent awaitStarted() {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that made it true; each call takes
        // the next started intent.
        TestSession.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; the result is null when there is none or it
        // has no message view.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
