package velvitro.reader.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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

    private void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
    }

    private void awaitText(String text) {
        try {
            TestSession.await(() -> texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
        } catch (AssertionError e) {
            System.out.println("DEBUG texts " + texts(activity.getWindow().getDecorView()) + " fragments " + activity.getSupportFragmentManager().getFragments());
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) System.out.println("DEBUG " + f + " hidden=" + f.isHidden() + " view=" + f.getView() + " children=" + f.getChildFragmentManager().getFragments());
            throw e;
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
