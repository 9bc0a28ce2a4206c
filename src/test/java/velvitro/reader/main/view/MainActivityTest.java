package velvitro.reader.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;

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
        click("Niebla");
        awaitText("Write a review");
        activity.onBackPressed();
        awaitText("Cien años de soledad");
        assertTrue(find(activity.getWindow().getDecorView(), "Write a review") == null);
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

    /** Taps the row that shows the text. */
    private void click(String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
