/*
 * Fetches the user's loans through the LibraryServices Retrofit interface and takes the streaming
 * one. It runs GalteLixLauncher for that loan from a bare host activity, then builds
 * GalteLixActivity from the intent sent for a result. The test checks the request code, the URL
 * the web player loads and the action-bar title.
 */
package velvitro.reader.galteLix.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import core.app.library.model.book.Book;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.galteLix.view.launcher.GalteLixLauncher;
import velvitro.reader.library.model.network.LibraryServices;
import velvitro.reader.main.view.constants.ActivityRequestCodes;
import velvitro.reader.utils.network.RetrofitFactory;

@RunWith(RobolectricTestRunner.class)
public class GalteLixActivityTest {

    private LibraryServer server;

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "eva");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theWebPlayerPlaysTheStreamingLoansUrlUnderItsTitle() {
        // A direct blocking service call, with no screen involved, to get the same Book objects
        // the app works with.
        List<Book> loans = RetrofitFactory.getInstance().getDefaultRetrofit().create(LibraryServices.class)
                .getLoans("eva").toBlocking().value();
        // Index 3, the fourth loan in the server's order, is the streaming title.
        Book streaming = loans.get(3);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        new GalteLixLauncher(host, streaming, streaming.getMediaUrl()).launch();

        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        // The host would receive the player's result under this request code.
        assertEquals(ActivityRequestCodes.NUBE_REQUEST, sent.requestCode);
        GalteLixActivity player = Robolectric.buildActivity(GalteLixActivity.class, sent.intent).setup().get();
        WebView web = player.findViewById(R.id.web_player);
        // The expected URL is built from the local server's base URL, so it holds whatever port
        // the server took.
        assertEquals(server.getUrl() + "player/1005", shadowOf(web).getLastLoadedUrl());
        assertEquals("Historia de la Alhambra", player.getSupportActionBar().getTitle());
    }
}
