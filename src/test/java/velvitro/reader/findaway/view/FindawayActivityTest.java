/*
 * Opens the audiobook player FindawayActivity the way the app does it. `AudiobookPlayer.launch`
 * runs from a bare host activity, and the intent it starts for a result is used to build the
 * player. The tests check chapter loading, next-chapter and the sleep-timer choices, using the
 * `sleepTimer` helper from ExoPlayerActivityTest. Playback time is moved forward by idling
 * Robolectric's main looper.
 */
package velvitro.reader.findaway.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velvitro.reader.media.view.ExoPlayerActivityTest.sleepTimer;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.findaway.view.player.AudiobookPlayer;

@RunWith(RobolectricTestRunner.class)
public class FindawayActivityTest {

    private LibraryServer server;
    private FindawayActivity player;

    @Before
    public void openTheAudiobook() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "eva");
        AppCompatActivity library = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The launcher starts the player for a result from the host; that recorded intent is
        // replayed below.
        new AudiobookPlayer(library, "fw7001").launch();
        player = Robolectric.buildActivity(FindawayActivity.class,
                shadowOf(library).getNextStartedActivityForResult().intent).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadsTheAudiobooksChaptersAndNextChapterAdvances() {
        TextView chapter = player.findViewById(R.id.chapter_name);
        // The chapter name fills in after the server answers, so it is polled.
        TestSession.await(() -> "Chapter 1".contentEquals(chapter.getText()));
        assertEquals("Marianela", ((TextView) player.findViewById(R.id.title_name)).getText().toString());

        player.findViewById(R.id.content_chapters).performClick();
        // Runs the posted work so the chapter list is added to the overlay before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) ((FrameLayout) player.findViewById(R.id.exo_overlay_view)).getChildAt(0);
        // Three chapters for this audiobook.
        assertEquals(3, list.getAdapter().getItemCount());

        player.findViewById(R.id.controller_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One press of next moves from Chapter 1 to Chapter 2.
        assertEquals("Chapter 2", chapter.getText().toString());
    }

    @Test
    public void aTimeAfterTheEndOfChapterCountsAloneAndOffStaysOff() {
        TestSession.await(() -> player.playerController.isPlaying());
        // Two seconds of playback, so the timers are set partway through a chapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sleepTimer(player, "End of chapter");
        sleepTimer(player, "5 minutes");
        // 05:00 shows that the time choice replaced end-of-chapter instead of combining with it.
        assertEquals("05:00", ((TextView) player.findViewById(R.id.content_sleep_label)).getText().toString());

        sleepTimer(player, "Off");
        player.findViewById(R.id.controller_play).performClick();
        // The two clicks pause and then resume playback.
        player.findViewById(R.id.controller_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds still playing, so no timer left over from before Off stops it.
        assertTrue(player.playerController.isPlaying());

        player.findViewById(R.id.controller_play).performClick();
        // Here the time timer is set and turned off while paused, before playback resumes.
        sleepTimer(player, "5 minutes");
        sleepTimer(player, "Off");
        player.findViewById(R.id.controller_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.playerController.isPlaying());
    }
}
