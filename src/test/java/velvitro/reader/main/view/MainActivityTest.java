/*
 * Runs the main activity end to end against a local library server under Robolectric. It covers
 * start-up with and without a session, the tabs, search filters, record pages with copies, reviews
 * and subjects, downloads, offline use, deep links, notifications, picture upload, holds and
 * recommendations. Tests either start MainActivity through launch and then use tab and awaitText,
 * which read the activity field, or build a MainScreen that signs a patron in. A MainScreen test
 * must copy its activity into the field before using those helpers. The server's patron records
 * show which requests arrived.
 */
package velvitro.reader.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.notification.NotificationAction;
import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import reader.app.ui.holds.view.HoldsFragment;
import server.LibraryServer;
import velvitro.reader.base.view.App;
import velvitro.reader.favorites.view.FavoritesFragment;
import velvitro.reader.search.view.searchResult.SearchResultFragment;
import velvitro.reader.library.view.LibraryFragment;
import velvitro.reader.libraryInformationBook.view.detail.LibraryInformationBookActivity;
import velvitro.reader.reader.base.view.ReaderActivity;
import velvitro.reader.record.view.RecordFragment;
import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LibraryServer server;
    /**
     * Set by launch or directly by a test, and tab and awaitText always act on it.
     */
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
        // The user name is left empty, so unless a test calls signIn nobody is signed in when the
        // activity starts.
        TestSession.useLibrary(server.getUrl(), "norte", "");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void withNoSessionItOpensSignIn() {
        launch();
        // With no session, the launch itself must start the sign-in activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("velvitro.reader.logIn.view.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsScreen() {
        TestSession.signIn("eva", "lectura4");
        launch();
        // Each tab is identified by one title it lists, and More by the localised SETTINGS label.
        awaitText("Cien años de soledad");
        tab(R.id.nav_download);
        awaitText("La ciudad y los perros");
        tab(R.id.nav_favorites);
        awaitText("Campos de Castilla");
        tab(R.id.nav_more);
        awaitText(activity.getString(R.string.SETTINGS));
    }

    @Test
    public void theSearchTabShowsTheResultsOfASearch() {
        TestSession.signIn("eva", "lectura4");
        launch();
        tab(R.id.nav_search);
        ((EditText) activity.findViewById(R.id.search_input)).setText("Borges");
        activity.findViewById(R.id.search_button).performClick();
        awaitText("Ficciones");

        // A format from the filter list, then back: the filtered results, under the toolbar's list.
        activity.findViewById(R.id.search_filters).performClick();
        awaitText("pdf (1)");
        // The full-screen container holding the filter list must start exactly where the app bar
        // ends, so the list sits under the toolbar rather than behind it.
        assertEquals(activity.findViewById(R.id.main_appbar).getBottom(), activity.findViewById(R.id.container_fullScreen).getTop());
        MainScreen.click(activity.getWindow().getDecorView(), "pdf (1)");
        activity.onBackPressed();
        // After choosing pdf and going back, Ficciones must remain and El Aleph must be gone,
        // which shows the filter was applied to the results.
        TestSession.await(() -> MainScreen.find(activity.getWindow().getDecorView(), "Ficciones") != null
                && MainScreen.find(activity.getWindow().getDecorView(), "El Aleph") == null);
        assertEquals(View.GONE, activity.findViewById(R.id.container_fullScreen).getVisibility());
    }

    @Test
    public void aRecordOpensFromTheCatalogueShowsACopyTakesARatingAndBackReturns() {
        TestSession.signIn("eva", "lectura4");
        launch();
        awaitText("La ciudad y los perros");
        MainScreen.click(activity.getWindow().getDecorView(), "La ciudad y los perros");
        awaitText("Write a review");
        // The record page counts as loaded once its footer view is visible.
        TestSession.await(() -> activity.findViewById(R.id.wbFooter).getVisibility() == View.VISIBLE);

        ViewGroup copies = activity.findViewById(R.id.physicalFrameView);
        // Copies are added as children of this container, and the first one's dialog must name its
        // location, Sala general.
        TestSession.await(() -> copies.getChildCount() > 0);
        copies.getChildAt(0).performClick();
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("Sala general"));
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.btnAddReview).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.review_dialog_rating)).setRating(3);
        review.findViewById(R.id.review_dialog_send).performClick();
        // A rating of 3 is sent from the dialog, and the record's own rating bar must then show 3.
        TestSession.await(() -> ((RatingBar) activity.findViewById(R.id.rating_app)).getRating() == 3);

        activity.onBackPressed();
        awaitText("Cien años de soledad");
        // Back must return to the catalogue and leave none of the record page's text on screen.
        assertTrue(MainScreen.find(activity.getWindow().getDecorView(), "Write a review") == null);
    }

    @Test
    public void aSubjectOfARecordSearchesTheTitlesOfThatSubject() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        screen.awaitText("La ciudad y los perros");
        MainScreen.click(screen.activity.getWindow().getDecorView(), "La ciudad y los perros");
        screen.awaitText("Literatura peruana");
        MainScreen.click(screen.activity.getWindow().getDecorView(), "Literatura peruana");
        // The subject link opens a search result fragment, which must list the record the subject
        // came from.
        View results = screen.shown(SearchResultFragment.class).requireView();
        TestSession.await(() -> MainScreen.texts(results).stream().anyMatch(t -> t.contains("La ciudad y los perros")));

        // Back shows the record again, and screen readers reach it again.
        screen.activity.onBackPressed();
        // AUTO is the view's default value, so any hiding applied while the results covered the
        // record has been undone.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, screen.shown(RecordFragment.class).requireView().getImportantForAccessibility());
    }

    @Test
    public void aDownloadedFilesNotificationHandsTheFileToAViewer() throws Exception {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        File file = new File(AppDirectories.getFullBookDir(), "export.pdf");
        file.getParentFile().mkdirs();
        // A one-byte file is enough, because the test checks only how the file is handed on and
        // not what it holds.
        Files.write(file.toPath(), new byte[]{1});
        // The notification action reaches the running activity as a new intent, with the file path
        // in notification_extra.
        screen.controller.newIntent(new Intent(NotificationAction.NOTIFICATION_DOWNLOAD_FILE.getAction()).putExtra("notification_extra", file.getPath()));
        Intent viewer = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // A content scheme means the viewer gets a content URI rather than the raw file path.
        assertEquals("content", viewer.getData().getScheme());
    }

    @Test
    public void aDuplicateMainScreenClosedAtOnceLeavesTheSessionAlone() {
        launch();
        // The intro flag is set after the first launch, so the check below shows whether the
        // second activity reset it.
        App.setIntroStarted(true);
        // The second activity carries FLAG_ACTIVITY_BROUGHT_TO_FRONT and is created and destroyed
        // without being resumed.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class)).create().destroy();
        assertTrue(App.isIntroStarted());
    }

    /** On a screen tall enough to list all of Eva's loans. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aFreeTitleDownloadsFromItsRecordScreenInTheLibraryTab() throws Exception {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        screen.awaitText("Niebla");
        MainScreen.click(screen.activity.getWindow().getDecorView(), "Niebla");
        screen.awaitText("Write a review");
        screen.activity.findViewById(R.id.btnLoan).performClick();
        // The loan button's intent is delivered, and the download is then awaited as 1002.pdf
        // growing past zero bytes.
        screen.deliverNextIntent();
        File file = new File(AppDirectories.getFullBookDir(), "1002.pdf");
        TestSession.await(() -> file.length() > 0);
        // The library view is captured now so the later checks can read it after the tabs are
        // switched.
        View library = screen.shown(LibraryFragment.class).requireView();
        // ISO-8859-1 maps each byte to one char, so the PDF's bytes can be searched for the title
        // without any decoding error.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("Niebla"));

        // Still listed once the tab reloads, and it opens in the reader.
        activity = screen.activity;
        tab(R.id.nav_catalog);
        // Leaving the library tab and coming back makes it load its list again.
        tab(R.id.nav_download);
        TestSession.await(() -> MainScreen.texts(library).contains("Niebla"));
        MainScreen.click(library, "Niebla");
        // peek waits without taking the intent, and get then takes that same intent to read its
        // extra.
        TestSession.await(() -> shadowOf(screen.activity).peekNextStartedActivity() != null);
        Intent reader = shadowOf(screen.activity).getNextStartedActivity();
        // The reader must be given the very path the download was written to.
        assertEquals(file.getPath(), reader.getStringExtra(ReaderActivity.EXTRA_FILE_PATH));
    }

    @Test
    public void offlineTheFavouritesKeepTheirCachedListAboveTheNotice() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favorites);
        screen.awaitText("Campos de Castilla");
        // A null active network stands for no connection.
        shadowOf(screen.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_download);
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favorites);
        // Switching to downloads and back made favourites load again without a network, and both
        // the disconnection notice and the cached title must appear.
        screen.awaitText(screen.activity.getString(R.string.WEBVIEW_DISCONNECTION));
        screen.awaitText("Campos de Castilla");
        View notice = screen.shown(FavoritesFragment.class).requireView().findViewById(R.id.container_error_view);
        // The notice must be shorter than its parent, which leaves room for the cached list.
        assertTrue(notice.getHeight() < ((View) notice.getParent()).getHeight());

        // Back online, the device says so and the app leaves its offline mode.
        App.setOfflineMode(true);
        // Offline mode was forced on just before, so the wait below can only end if the
        // connectivity broadcast turns it off; the shadow now reports connected Wi-Fi.
        shadowOf(screen.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSession.await(() -> !App.isOfflineMode());
    }

    @Test
    public void offlineTheLibraryTabListsTheLoansKeptOnTheDevice() {
        MainScreen online = new MainScreen(server.getUrl(), "eva", "lectura4");
        ((BottomNavigationView) online.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_download);
        online.awaitText("La ciudad y los perros");
        // The online screen is torn down before the network is cut, so the next start is a cold
        // one without a connection.
        online.controller.pause().stop().destroy();
        shadowOf(online.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TestSession.reopen();
        launch();
        tab(R.id.nav_download);
        // The title loaded while online must still be listed, coming from what the device kept.
        awaitText("La ciudad y los perros");
    }

    @Test
    public void theLogoutLinkSignsOutAndOpensSignIn() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        // The link comes once the screen's own start has renewed the session (its token stays the same for a second).
        String[] token = {""};
        // One-element arrays let the lambda change these values, since captured locals must be
        // effectively final.
        int[] unchanged = {0};
        TestSession.await(() -> {
            String now = server.patron("eva").get("accessToken").getAsString();
            // The count grows only while the server's token matches both the last poll and the
            // stored refresh token's access token. Any change resets it to 0, so a renewal at poll
            // 30 means 51 more matching polls are needed.
            unchanged[0] = now.equals(token[0]) && now.equals(UserPreferences.getInstance().getRefreshToken().getAccessToken()) ? unchanged[0] + 1 : 0;
            token[0] = now;
            // More than 50 matching polls in a row count as a settled token.
            return unchanged[0] > 50;
        });
        // The logout deep link reaches the running activity as a new intent.
        screen.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mirasur://logout")));
        TestSession.await(() -> !server.patron("eva").has("accessToken"));
        MainScreen.accept();
        screen.deliverNextIntent();
        // Once the server has dropped the token and the queued intent is delivered, sign-in must
        // be the next activity started.
        assertEquals("velvitro.reader.logIn.view.LoginActivity", shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecordLinkOpenedSignedOutOpensOnceSignedIn() {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mirasur://record/1004"))
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        // While signed out, the record link first leads to sign-in.
        assertEquals("velvitro.reader.logIn.view.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSession.signIn("eva", "lectura4");
        // This intent carries no record id, so the text of record 1004 can only appear if the link
        // from the first start was remembered.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent("action_user_logged")
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        awaitText("Película de 1973.");
    }

    @Test
    public void aNotificationsRecordShowsOnAColdStartAndInTheOpenScreen() {
        TestSession.signIn("eva", "lectura4");
        Intent notification = new Intent(LibraryInformationBookActivity.ACTION_OPEN_RECORD).putExtra("bundler_record_id", "1004")
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, notification).setup();
        activity = controller.get();
        // The record shows on a cold start from the notification intent.
        awaitText("Película de 1973.");
        tab(R.id.nav_download);
        // A copy of the same intent, now with record 1003, goes to the running activity after it
        // has moved to another tab, and must bring that record up.
        controller.newIntent(new Intent(notification).putExtra("bundler_record_id", "1003"));
        awaitText("Prosa poética leída en voz alta.");
    }

    @Test
    public void aPictureFromTheGalleryIsUploaded() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        Uri picked = Uri.parse("content://media/external/images/7");
        // The shadow resolver serves five bytes for the picked URI.
        shadowOf(screen.activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5}));
        screen.activity.showPictureSourceDialog();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the source list was chosen just above, and the activity it started for a
        // result now gets the picked URI back with RESULT_OK.
        shadowOf(screen.activity).receiveResult(shadowOf(screen.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        // A pictureBytes value of 5 matches the five bytes registered, so the whole stream was
        // uploaded.
        TestSession.await(() -> server.patron("eva").has("pictureBytes") && server.patron("eva").get("pictureBytes").getAsInt() == 5);
    }

    @Test
    public void aHoldFromAFavouriteShowsTheHoldsAndTheNextTabHidesThem() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favorites);
        screen.awaitText("Campos de Castilla");
        View row = MainScreen.find(screen.activity.getWindow().getDecorView(), "Campos de Castilla");
        // The view found by its title sits inside the row, and walking up the parents stops at the
        // first ancestor that holds the hold button.
        while (row.findViewById(R.id.favorites_hold_loan) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.favorites_hold_loan).performClick();
        HoldsFragment holds = screen.shown(HoldsFragment.class);
        // The holds' covers load through Glide, which adds a view-less fragment of its own.
        screen.awaitText("Rayuela");
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favorites);
        screen.shown(FavoritesFragment.class);
        // The same holds fragment must report itself hidden once favourites is shown.
        assertTrue(holds.isHidden());
    }

    @Test
    public void theRecommendedPageListsThePatronsRecommendations() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        // The menu intent is sent only once the stored preference for showing recommendations is
        // on.
        TestSession.await(() -> UserPreferences.getInstance().isShowRecommendations());
        // The recommended page is opened by its menu id through this intent rather than through a
        // tab.
        screen.controller.newIntent(new Intent("action_load_view_by_menu_id").putExtra("bundle_menu_item_id", R.id.nav_recommended));
        screen.awaitText("Canto general");
    }

    /**
     * A MAIN/LAUNCHER intent like the home screen's; setup takes the activity through create,
     * start and resume before it is stored.
     */
    private void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Selects a bottom navigation item on the activity field, as tapping that tab would.
     */
    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
    }

    /**
     * Passes once any text in the window's view tree contains the given text as a substring.
     */
    private void awaitText(String text) {
        TestSession.await(() -> MainScreen.texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }

}
