/*
 * Opens loans from the Library tab of a MainScreen signed in on a LibraryServer, with the
 * ClockedAudioTrack shadow in place. `tap` clicks a title, waits until an activity is started for
 * a result and builds that player from the intent. `play` uses `tap` for ExoPlayerActivity and
 * returns the duration the player reports. The tests check streamed durations and audio statistics
 * read through Koin's StatisticsService, and that an audiobook opens in FindawayActivity.
 */
package velvitro.reader.library.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.stats.model.Statistics;
import app.stats.service.StatisticsService;
import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.catalogue.view.CatalogFragment;
import velvitro.reader.findaway.view.FindawayActivity;
import velvitro.reader.media.view.ClockedAudioTrack;
import velvitro.reader.media.view.ExoPlayerActivity;

/** Eva's loans opened from the Library tab, as she taps them, on a screen tall enough to list them all. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClockedAudioTrack.class, qualifiers = "h1000dp")
public class LibraryFragmentTest {

    private LibraryServer server;
    private MainScreen screen;

    @Before
    public void openTheLibraryTab() throws Exception {
        server = LibraryServer.start();
        screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        // The catalog is shown first, so the tab switch happens on a main screen that is ready.
        screen.shown(CatalogFragment.class);
        ((BottomNavigationView) screen.activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_download);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private <T extends Activity> ActivityController<T> tap(String title, Class<T> player) {
        screen.awaitText(title);
        MainScreen.click(screen.activity.getWindow().getDecorView(), title);
        // `peek` leaves the intent in place while polling; the `get` that follows takes it.
        TestSession.await(() -> shadowOf(screen.activity).peekNextStartedActivityForResult() != null);
        return Robolectric.buildActivity(player, shadowOf(screen.activity).getNextStartedActivityForResult().intent).setup();
    }

    /** The duration the player read from the streamed file, once it plays and shows the title; then paused and closed. */
    private long play(String title) {
        ActivityController<ExoPlayerActivity> controller = tap(title, ExoPlayerActivity.class);
        TextView shown = controller.get().findViewById(R.id.title_name);
        TestSession.await(() -> {
            // Each poll round moves the looper forward 100 ms, giving the player time to load the
            // stream.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return title.contentEquals(shown.getText());
        });
        assertEquals(title, controller.get().getSupportActionBar().getTitle().toString());
        long duration = controller.get().getDuration();
        controller.get().findViewById(R.id.controller_play).performClick();
        // The pause is handled before the lifecycle calls that close the player.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        return duration;
    }

    @Test
    public void theAudioAndVideoLoansStreamAndCountInTheStatistics() {
        // 360_000 ms is six minutes and 60_000 ms is one minute, each allowed to be off by 100 ms.
        assertEquals(360_000, play("Platero y yo"), 100);
        assertEquals(60_000, play("El espíritu de la colmena"), 100);
        StatisticsService statistics = KoinJavaComponent.get(StatisticsService.class);
        // `firstOrDefault(null)` yields null until video statistics exist, so the poll waits for
        // them before audio is read.
        TestSession.await(() -> statistics.getVideoStatistics("eva").toBlocking().firstOrDefault(null) != null);
        Statistics audio = statistics.getAudioStatistics("eva").toBlocking().first();
        // Only the audio title counts here; the video is not counted as audio.
        assertEquals(1, audio.getTotalMedia());
        assertEquals("Platero y yo", audio.getTitle());
    }

    @Test
    public void anAudiobookOfTheAudiobookServiceOpensInItsPlayer() {
        FindawayActivity player = tap("Marianela", FindawayActivity.class).get();
        TextView chapter = player.findViewById(R.id.chapter_name);
        TestSession.await(() -> "Chapter 1".contentEquals(chapter.getText()));
        assertEquals("Marianela", ((TextView) player.findViewById(R.id.title_name)).getText().toString());
        assertEquals("Marianela", player.getSupportActionBar().getTitle().toString());
    }
}
