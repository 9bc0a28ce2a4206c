package velvitro.reader.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.library.view.LibraryFragment;
import velvitro.reader.utils.AppDirectories;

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
    }

    @Test
    public void aRecordOpensFromTheCatalogueAndBackReturns() {
        TestSession.signIn("eva", "lectura4");
        launch();
        awaitText("Niebla");
        MainScreen.click(activity.getWindow().getDecorView(), "Niebla");
        awaitText("Write a review");
        activity.onBackPressed();
        awaitText("Cien años de soledad");
        assertTrue(MainScreen.find(activity.getWindow().getDecorView(), "Write a review") == null);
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
