package velvitro.reader.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import reader.app.ui.holds.view.HoldsFragment;
import server.LibraryServer;
import velvitro.reader.favorites.view.FavoritesFragment;
import velvitro.reader.search.view.searchResult.SearchResultFragment;
import velvitro.reader.library.view.LibraryFragment;
import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LibraryServer server;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void withNoSessionItOpensSignIn() {
        launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("velvitro.reader.logIn.view.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsScreen() {
        TestSession.signIn("eva", "lectura4");
        launch();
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
        assertEquals(activity.findViewById(R.id.main_appbar).getBottom(), activity.findViewById(R.id.container_fullScreen).getTop());
        MainScreen.click(activity.getWindow().getDecorView(), "pdf (1)");
        activity.onBackPressed();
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

        ViewGroup copies = activity.findViewById(R.id.physicalFrameView);
        TestSession.await(() -> copies.getChildCount() > 0);
        copies.getChildAt(0).performClick();
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("Sala general"));
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.btnAddReview).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        ((RatingBar) review.findViewById(R.id.review_dialog_rating)).setRating(3);
        review.findViewById(R.id.review_dialog_send).performClick();
        TestSession.await(() -> ((RatingBar) activity.findViewById(R.id.rating_app)).getRating() == 3);

        activity.onBackPressed();
        awaitText("Cien años de soledad");
        assertTrue(MainScreen.find(activity.getWindow().getDecorView(), "Write a review") == null);
    }

    @Test
    public void aSubjectOfARecordSearchesTheTitlesOfThatSubject() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        screen.awaitText("La ciudad y los perros");
        MainScreen.click(screen.activity.getWindow().getDecorView(), "La ciudad y los perros");
        screen.awaitText("Literatura peruana");
        MainScreen.click(screen.activity.getWindow().getDecorView(), "Literatura peruana");
        View results = screen.shown(SearchResultFragment.class).requireView();
        TestSession.await(() -> MainScreen.texts(results).stream().anyMatch(t -> t.contains("La ciudad y los perros")));
    }

    @Test
    public void aFreeTitleDownloadsFromItsRecordScreenInTheLibraryTab() throws Exception {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        screen.awaitText("Niebla");
        MainScreen.click(screen.activity.getWindow().getDecorView(), "Niebla");
        screen.awaitText("Write a review");
        screen.activity.findViewById(R.id.btnLoan).performClick();
        screen.deliverNextIntent();
        File file = new File(AppDirectories.getFullBookDir(), "1002.pdf");
        TestSession.await(() -> file.length() > 0);
        screen.shown(LibraryFragment.class);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("Niebla"));
    }

    @Test
    public void offlineTheFavouritesKeepTheirCachedListAboveTheNotice() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favorites);
        screen.awaitText("Campos de Castilla");
        shadowOf(screen.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_download);
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favorites);
        screen.awaitText(screen.activity.getString(R.string.WEBVIEW_DISCONNECTION));
        screen.awaitText("Campos de Castilla");
        View notice = screen.shown(FavoritesFragment.class).requireView().findViewById(R.id.container_error_view);
        assertTrue(notice.getHeight() < ((View) notice.getParent()).getHeight());
    }

    @Test
    public void aHoldFromAFavouriteShowsTheHoldsAndTheNextTabHidesThem() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favorites);
        screen.awaitText("Campos de Castilla");
        View row = MainScreen.find(screen.activity.getWindow().getDecorView(), "Campos de Castilla");
        while (row.findViewById(R.id.favorites_hold_loan) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.favorites_hold_loan).performClick();
        HoldsFragment holds = screen.shown(HoldsFragment.class);
        // The holds' covers load through Glide, which adds a view-less fragment of its own.
        screen.awaitText("Rayuela");
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_favorites);
        screen.shown(FavoritesFragment.class);
        assertTrue(holds.isHidden());
    }

    @Test
    public void theRecommendedPageListsThePatronsRecommendations() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        TestSession.await(() -> UserPreferences.getInstance().isShowRecommendations());
        screen.controller.newIntent(new Intent("action_load_view_by_menu_id").putExtra("bundle_menu_item_id", R.id.nav_recommended));
        screen.awaitText("Canto general");
    }

    private void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
    }

    private void awaitText(String text) {
        TestSession.await(() -> MainScreen.texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }

}
