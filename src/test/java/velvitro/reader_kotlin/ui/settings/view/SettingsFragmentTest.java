/*
 * Robolectric tests of the settings pages. Each test starts a fresh LibraryServer, signs in
 * through MainScreen as patron eva and opens the settings list. It then opens one settings page
 * through open, works its controls through click, and checks the choice both in UserPreferences
 * and, where the page posts it, in the patron record the server keeps. Results that arrive later
 * are waited for with TestSession.await instead of being asserted at once.
 */
package velvitro.reader_kotlin.ui.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.reminder.SyncMode;
import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.utils.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private LibraryServer server;
    private MainScreen screen;

    /**
     * Runs before each test, so every test gets its own server, built from the seed data, and
     * starts on the settings list.
     */
    @Before
    public void openSettings() throws Exception {
        server = LibraryServer.start();
        screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        screen.openMoreRow(R.id.settings);
    }

    /**
     * Stops the server made in openSettings; the next test builds a new one, so no test sees
     * another's changes.
     */
    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void bookshelfDownloadChoiceIsStored() {
        Fragment page = open(R.id.item_row_bookshelves, SettingsBookshelvesFragment.class);
        UserPreferences preferences = UserPreferences.getInstance();
        click(page, R.id.container_never_download);
        assertEquals(SyncMode.NEVER.getEffectiveValue(), preferences.getDownloadType());
        click(page, R.id.container_size_download);
        ((Spinner) page.requireView().findViewById(R.id.spinner_select_size_download)).setSelection(2, false);
        // The test selects the spinner's third entry (index 2) without animation and expects it to
        // store a limit of 250000000. It waits for that value before checking the download mode.
        TestSession.await(() -> preferences.getDownloadLimitSize() == 250000000);
        assertEquals(SyncMode.BY_SIZE.getEffectiveValue(), preferences.getDownloadType());
        CompoundButton wifi = page.requireView().findViewById(R.id.switch_only_wifi);
        // The switch must show its stored state, checked, before the click; otherwise the click
        // would turn it on instead of off, and the assertion below would not hold.
        TestSession.await(wifi::isChecked);
        click(page, R.id.switch_only_wifi);
        assertFalse(preferences.isDownloadOnlyWifi());
    }

    @Test
    public void autoAcceptHoldsIsStoredAndSentToTheLibrary() {
        // Stored in the text form the app posts: the switch sends the loaded value back, and the
        // change waits until that echo (stored as a boolean) has reached the library.
        server.patron("eva").addProperty("autoAcceptHolds", "true");
        Fragment page = open(R.id.item_row_hold, SettingsHoldsFragment.class);
        CompoundButton holds = page.requireView().findViewById(R.id.accept_hold_switch);
        TestSession.await(() -> holds.isChecked() && server.patron("eva").getAsJsonPrimitive("autoAcceptHolds").isBoolean());
        click(page, R.id.accept_hold_switch);
        // Only after the server's value has turned false is the local preference checked.
        TestSession.await(() -> !server.patron("eva").get("autoAcceptHolds").getAsBoolean());
        assertFalse(UserPreferences.getInstance().isAutoAcceptHolds());
    }

    @Test
    public void recommendationsChoiceIsSentToTheLibrary() {
        Fragment page = open(R.id.item_recommendation, SettingsRecommendationsFragment.class);
        CompoundButton recommendations = page.requireView().findViewById(R.id.show_recommendations_switch);
        // Waits for the switch to show the loaded value, so the click turns it off.
        TestSession.await(recommendations::isChecked);
        click(page, R.id.show_recommendations_switch);
        // Kept locally once the library has answered.
        TestSession.await(() -> !server.patron("eva").get("showRecommendations").getAsBoolean()
                && !UserPreferences.getInstance().isShowRecommendations());
    }

    @Test
    public void keepScreenOnIsStored() {
        Fragment page = open(R.id.item_row_screen, SettingsScreenFragment.class);
        // The action-bar title confirms that the screen page, not another settings page, is the
        // one shown.
        assertEquals(page.getString(R.string.SETTINGS_KEEP_SCREEN_POWERED_ON_TITLE), screen.activity.getSupportActionBar().getTitle().toString());
        click(page, R.id.accept_screen_auto_switch);
        assertFalse(UserPreferences.getInstance().isScreenPowerOn());
    }

    /** The device speaks Spanish, so the sign-in's own language login keeps "es" while English is chosen. */
    @Test
    @Config(qualifiers = "es")
    public void chosenLanguageIsStoredAndSentToTheLibraryWhichSignsInAgain() {
        // The token issued at sign-in. The stub's login and token routes both replace accessToken,
        // so a different value at the end shows that the app signed in again.
        String session = server.patron("eva").get("accessToken").getAsString();
        click(screen.shown(SettingsFragment.class), R.id.item_row_language);
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TestSession.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.settings_language_item_select) != null);
        // The list is reached as the grandparent of the first item's select view. The test expects
        // child 1 to be English, which the await on locale "en" confirms.
        RecyclerView languages = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.settings_language_item_select).getParent().getParent();
        languages.getChildAt(1).findViewById(R.id.settings_language_item_select).performClick();
        TestSession.await(() -> server.patron("eva").get("locale").getAsString().equals("en"));
        assertEquals("en", UserPreferences.getInstance().getLanguageCode());
        TestSession.await(() -> !session.equals(server.patron("eva").get("accessToken").getAsString()));
    }

    private Fragment open(int row, Class<? extends Fragment> page) {
        // Every page is reached from the settings list, so SettingsFragment must be the fragment
        // shown when this is called.
        click(screen.shown(SettingsFragment.class), row);
        return screen.shown(page);
    }

    private static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        TestSession.await(() -> true);
    }
}
