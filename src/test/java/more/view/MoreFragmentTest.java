/*
 * Drives the More tab of MainActivity under Robolectric against a LibraryServer that is started
 * fresh for each test. The library and sign-in are set through TestSession before the activity is
 * built, and every test begins on the More menu. `open` taps a More row and passes the intent that
 * row starts back into the same activity through `controller.newIntent`, so each section opens
 * inside MainActivity. Screen checks poll with `TestSession.await` over small view-tree searches:
 * `textView` finds a shown TextView by exact text, `shown` finds a visible view of a given type,
 * and `row` climbs from a text up to the RecyclerView item that holds it. The tests cover the menu
 * and unread badge, notifications, holds, history, viewed titles, web pages, fragments made again,
 * offline taps and toolbar titles.
 */
package more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import notification.views.NotificationDetailFragment;
import notification.views.NotificationFragment;
import server.LibraryServer;
import velvitro.reader.main.view.MainActivity;
import velvitro.reader.utils.UserPreferences;

/** The More menu and the data screens its rows open, signed in as eva, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /**
     * A new server per test, stopped in stopServer, so no test sees state changed by another.
     */
    private LibraryServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        server = LibraryServer.start();
        // Library and credentials are stored before the activity is built, so MainActivity comes
        // up on a signed-in session.
        TestSession.useLibrary(server.getUrl(), "norte", "");
        TestSession.signIn("eva", "lectura4");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
        // Robolectric's setup takes the activity through create, start and resume before any view
        // is read.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Every test therefore starts on the More menu with its Settings row shown.
        showMore();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void moreShowsItsSectionsAndTheUnreadBadge() {
        awaitShown(activity.getString(R.string.MORE_HISTORY));
        awaitShown(activity.getString(R.string.MORE_HOLD));
        awaitShown("Experiencias de lectura");
        assertTrue(activity.findViewById(R.id.nav_purchase_suggestion).isShown() && activity.findViewById(R.id.nav_challenges).isShown());
        // The badge fills in only after the count arrives, so it is polled rather than read once.
        TestSession.await(() -> badgeShows("2"));
    }

    @Test
    public void tappingANotificationMarksItReadAndOpensIt() {
        open(R.id.nav_notification);
        // `row` returns the whole list item, so the click lands on the item and not just on its
        // title text.
        row("Rayuela is ready").performClick();
        awaitShown("Your hold on Rayuela can be borrowed now.");
        // The detail screen lives in the notifications fragment's child manager, and both are
        // looked up by their class name used as tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(NotificationFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag(NotificationDetailFragment.class.getName()).isVisible());
        // The read mark reaches the server on its own: More counts again each time it is shown.
        TestSession.await(() -> {
            tab(R.id.nav_favorites);
            tab(R.id.nav_more);
            // One fewer than the 2 that `moreShowsItsSectionsAndTheUnreadBadge` expects, now that
            // the Rayuela notification is read.
            return badgeShows("1");
        });
    }

    @Test
    public void notificationsMadeAgainOpenATappedOneOnce() {
        open(R.id.nav_notification);
        Fragment notifications = activity.getSupportFragmentManager().findFragmentByTag(NotificationFragment.class.getName());
        // Detaching and attaching rebuilds the fragment's view while keeping the same instance, so
        // a tap handled once per view build would push more than one detail.
        activity.getSupportFragmentManager().beginTransaction().detach(notifications).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(notifications).commitNow();
        row("Rayuela is ready").performClick();
        awaitShown("Your hold on Rayuela can be borrowed now.");
        // A back-stack count of exactly 1 shows that the single tap opened the detail once.
        assertEquals(1, notifications.getChildFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void deletingANotificationAfterConfirmingRemovesIt() {
        open(R.id.nav_notification);
        row("Club meeting").performLongClick();
        // The confirmation dialog appears after the long press is handled, so it is polled.
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitGone("Club meeting");
    }

    @Test
    public void cancellingAHoldRemovesIt() {
        open(R.id.nav_hold);
        row("Rayuela").findViewById(R.id.hold_cancel).performClick();
        // Waiting for another hold first shows that the list has been shown again, so Rayuela's
        // absence is not just an empty or unloaded list.
        awaitShown("Pedro Páramo");
        awaitGone("Rayuela");
    }

    @Test
    public void hidingAHistoryEntryRemovesIt() {
        open(R.id.nav_history);
        // Confirms that the list has loaded before the entry is hidden.
        awaitShown("La casa de Bernarda Alba");
        row("La Regenta").findViewById(R.id.history_options).performClick();
        awaitGone("La Regenta");
        // Back returns to More, so the history rows vanish and More's Settings row shows again.
        activity.onBackPressed();
        awaitGone("La casa de Bernarda Alba");
        awaitShown(activity.getString(R.string.SETTINGS));
    }

    @Test
    public void deletingAViewedTitleRemovesIt() {
        open(R.id.nav_visualization);
        awaitShown("Veinte poemas de amor");
        row("Historia de España").findViewById(R.id.visualization_delete).performClick();
        awaitGone("Historia de España");
    }

    @Test
    public void bookClubAndHelpLoadTheLibrarysPages() {
        // The book club opens once the patron's tutors, loaded after sign-in, are stored.
        TestSession.await(() -> UserPreferences.getInstance().getPatronsTutors().length > 0);
        open(R.id.nav_bookclub);
        // The expected URL is built from the server's base URL, which must end in a slash for this
        // join.
        awaitUrl(server.getUrl() + "pages/bookclub");
        // Returns to More first because `open` taps a row on the More menu.
        showMore();
        open(R.id.nav_help);
        awaitUrl(server.getUrl() + "pages/help");
    }

    @Test
    public void moreMadeAgainShowsItsMenuOnce() {
        // This is the More fragment, since `launch` ends on the More tab.
        Fragment more = activity.currentFragment();
        activity.getSupportFragmentManager().beginTransaction().detach(more).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(more).commitNow();
        // The container must hold a single child after the rebuild; a second one would mean the
        // menu was added twice.
        assertEquals(1, ((ViewGroup) more.requireView().findViewById(R.id.main_framelayout)).getChildCount());
        awaitShown(activity.getString(R.string.SETTINGS));
    }

    @Test
    public void offlineARowSaysSoAndMoreStays() {
        // A null active network makes ConnectivityManager report no connection.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Tapped directly instead of through `open`, because no activity should start and `open`
        // would pass on whatever started next.
        activity.findViewById(R.id.nav_history).performClick();
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.ERROR_NO_INTERNET_CONNECTION),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The error is shown over More, and no section replaces it.
        assertTrue(activity.currentFragment() instanceof MoreFragment);
    }

    @Test
    public void eachPageShowsItsOwnTitle() {
        open(R.id.nav_history);
        awaitTitle(R.string.MORE_HISTORY);
        showMore();
        open(R.id.nav_notification);
        awaitTitle(R.string.NOTIFICATION_SECTION_NAME);
        showMore();
        open(R.id.nav_statistics);
        awaitTitle(R.string.MORE_STATISTICS);
        showMore();
        open(R.id.settings);
        // Holds opened from Settings, whose toolbar title is HOLDS rather than the More row's
        // MORE_HOLD.
        activity.findViewById(R.id.item_row_hold).performClick();
        awaitTitle(R.string.HOLDS);
        // Bottom tabs must also replace the title set by the previous screen.
        tab(R.id.nav_catalog);
        awaitTitle(R.string.MAIN_TAB_CATALOG);
        tab(R.id.nav_download);
        awaitTitle(R.string.BOOKSHELVES);
    }

    private void awaitTitle(int title) {
        TestSession.await(() -> activity.getString(title).contentEquals(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
    }

    private void showMore() {
        tab(R.id.nav_more);
        awaitShown(activity.getString(R.string.SETTINGS));
    }

    /**
     * Selecting by id goes through the same listener a tap on the tab would.
     */
    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
    }

    /** Taps the More row; MainActivity hears the intent the row starts. */
    private void open(int rowId) {
        activity.findViewById(rowId).performClick();
        // One round of await gives the main looper a chance to run the click's work, so the
        // started intent is recorded before it is read.
        TestSession.await(() -> true);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
    }

    private boolean badgeShows(String count) {
        TextView badge = activity.findViewById(R.id.nav_notification_value);
        // `isShown` is required, so a hidden badge that still holds old text does not count.
        return badge.isShown() && badge.getText().toString().equals(count);
    }

    private void awaitUrl(String url) {
        TestSession.await(() -> {
            // Takes the first shown WebView in depth-first order.
            WebView web = shown(activity.getWindow().getDecorView(), WebView.class);
            return web != null && url.equals(shadowOf(web).getLastLoadedUrl());
        });
    }

    private void awaitShown(String text) {
        TestSession.await(() -> textView(activity.getWindow().getDecorView(), text) != null);
    }

    private void awaitGone(String text) {
        // Passes when no shown TextView has the text, so a hidden view with that text also counts
        // as gone.
        TestSession.await(() -> textView(activity.getWindow().getDecorView(), text) == null);
    }

    /** The list row that shows the text. */
    private View row(String text) {
        awaitShown(text);
        View view = textView(activity.getWindow().getDecorView(), text);
        // The text must sit inside a RecyclerView item; the climb stops at the view whose parent
        // is the list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static TextView textView(View view, String text) {
        // Searches depth-first in pre-order and returns the first shown TextView whose text is
        // exactly equal; a ViewGroup that does not match has its children searched.
        return view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()
                ? (TextView) view : view instanceof ViewGroup ? child((ViewGroup) view, v -> textView(v, text)) : null;
    }

    private static <T extends View> T shown(View view, Class<T> type) {
        return type.isInstance(view) && view.isShown() ? type.cast(view)
                : view instanceof ViewGroup ? child((ViewGroup) view, v -> shown(v, type)) : null;
    }

    private static <T> T child(ViewGroup group, java.util.function.Function<View, T> find) {
        // Children are tried in index order, and the first non-null result ends the search.
        for (int i = 0; i < group.getChildCount(); i++) {
            T found = find.apply(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
