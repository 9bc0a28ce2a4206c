/*
 * Robolectric tests for the audiobook player, each run against a local library server. Setup
 * downloads the loan with resource id r1003 into the audio directory. It then waits until the
 * server's saved progress for that loan reaches the local progress repository, so every test
 * starts from a downloaded file and a known position. The build, launch and open helpers form a
 * chain: build turns the launcher's started intent into a controller, launch runs it through
 * setup, and open also waits until the player has a duration and is set to play. Clicks idle the
 * main looper so the work they post runs before the asserts.
 */
package velvitro.reader.media.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import app.bookmark.db.Bookmark;
import app.core.database.AppDatabase;
import app.databinding.download.manager.data.DownloadableResource;
import app.galtelix.sync.PlaybackSyncPresenter;
import core.app.library.model.book.Book;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.base.view.App;
import velvitro.reader.galteLix.model.network.PlaybackSyncService;
import velvitro.reader.library.model.network.LibraryServices;
import velvitro.reader.media.view.launcher.MediaPlayerLauncher;
import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.network.RetrofitFactory;
import velvitro.reader.utils.network.download.DownloadCallback;
import velvitro.reader.utils.network.download.FileDownloader;

/**
 * ClockedAudioTrack is installed as a shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClockedAudioTrack.class)
public class ExoPlayerActivityTest {

    private LibraryServer server;
    /**
     * The loan picked in setup; if no loan has resource id r1003 it stays null, and setup fails
     * where the file path is built.
     */
    private Book book;
    /**
     * Set by the download callback and polled by TestSession.await; it stays false unless the
     * download succeeds.
     */
    private boolean downloaded;

    /** Eva's audiobook loan is downloaded and its server progress merged, as the library tab does. */
    @Before
    public void downloadTheAudioLoan() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "eva").setOtkToken("otk");
        // Every loan is scanned rather than the first taken, and the last one whose resource id is
        // r1003 is kept.
        for (Book loan : RetrofitFactory.getInstance().getDefaultRetrofit().create(LibraryServices.class)
                .getLoans("eva").toBlocking().value()) {
            if ("r1003".equals(loan.getResourceId())) {
                book = loan;
            }
        }
        // The file is named after the resource id, which the first test checks against the
        // player's media URI.
        File file = new File(AppDirectories.getAudioDir(), book.getResourceId());
        FileDownloader downloader = new FileDownloader(null);
        // The record and the target file share one path, so the downloaded bytes land where the
        // player later looks.
        downloader.downloadFromRecord(new DownloadableResource(book.getResourceId(), file.getPath()), file, new DownloadCallback() {
            @Override
            public void onSuccess(DownloadableResource resource) {
                downloaded = true;
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        // start runs only after the record and callback are registered; the await then polls the
        // flag the callback sets.
        downloader.start();
        TestSession.await(() -> downloaded);
        // The server's progress for the media id goes to a PlaybackSyncPresenter subscriber. The
        // await below holds until a record for r1003 is in the repository, and the first test
        // reads that record as the saved position.
        RetrofitFactory.getInstance().getDefaultRetrofit().create(PlaybackSyncService.class)
                .getProgress("eva", book.getMediaId()).subscribe(new PlaybackSyncPresenter());
        TestSession.await(() -> App.getAppComponent().getPlaybackProgressRepository().findById("r1003") != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits until the duration is positive and playWhenReady is set, so a test's clicks act on a
     * loaded, playing player.
     */
    private ActivityController<ExoPlayerActivity> open() {
        ActivityController<ExoPlayerActivity> player = launch();
        TestSession.await(() -> player.get().getPresenter().getExoPlayer().getDuration() > 0
                && player.get().getPresenter().getExoPlayer().getPlayWhenReady());
        return player;
    }

    private ActivityController<ExoPlayerActivity> launch() {
        return build().setup();
    }

    /**
     * Launches through MediaPlayerLauncher from a throwaway host activity and builds the player
     * from the intent that host started for result. The returned controller has not created the
     * activity yet, so callers choose which lifecycle steps to run.
     */
    private ActivityController<ExoPlayerActivity> build() {
        AppCompatActivity library = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new MediaPlayerLauncher(library, book.getResourceId(), true, true).launch();
        return Robolectric.buildActivity(ExoPlayerActivity.class, shadowOf(library).getNextStartedActivityForResult().intent);
    }

    /** Read as playback starts: under Robolectric the position runs ahead once the main looper idles. */
    @Test
    public void startsTheDownloadedFileAtTheSavedPosition() {
        long saved = App.getAppComponent().getPlaybackProgressRepository().findById("r1003").getPosition();
        // Only create, start, postCreate and resume are driven, with no setup and no await, so the
        // asserts see the state right after resume.
        ExoPlayerActivity player = build().create().start().postCreate(null).resume().get();
        SimpleExoPlayer exoPlayer = player.getPresenter().getExoPlayer();
        assertEquals(saved, exoPlayer.getCurrentPosition());
        // The current media item must point at the downloaded local file.
        assertEquals(Uri.fromFile(new File(AppDirectories.getAudioDir(), "r1003")), exoPlayer.getCurrentMediaItem().playbackProperties.uri);
    }

    /**
     * Idles the main looper after the click so anything the view posted has run before the caller
     * asserts.
     */
    private void click(ExoPlayerActivity player, int id) {
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheDownloadedFileAndSkipsForward() {
        ExoPlayerActivity player = open().get();
        assertTrue(player.getPresenter().getExoPlayer().getPlayWhenReady());

        // controller_play toggles, and playback is on at this point, so this click pauses it.
        click(player, R.id.controller_play);
        assertFalse(player.getPresenter().getExoPlayer().getPlayWhenReady());
        click(player, R.id.controller_previous);
        // The position is read after previous and compared after forward. While paused it must
        // move by exactly 15000 ms, so 40000 becomes 55000.
        long position = player.getPosition();
        click(player, R.id.controller_forward);
        assertEquals(position + 15000, player.getPosition());
    }

    /** Picks the sleep timer's option that reads so, in either player. */
    public static void sleepTimer(AppCompatActivity player, String option) {
        // Opens the dialog fragment tagged sleep_timer. Each list row whose item equals the option
        // is clicked, so an option not in the list changes nothing. The looper idles twice: once
        // so the dialog shows, once so the choice takes effect.
        player.findViewById(R.id.content_sleep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment)
                player.getSupportFragmentManager().findFragmentByTag("sleep_timer")).getDialog()).getListView();
        for (int i = 0; i < options.getCount(); i++) {
            // The adapter item itself is compared with equals, so the items must be the exact
            // label strings.
            if (option.equals(options.getItemAtPosition(i))) {
                // Clicked with a null view; the listener receives i as both the position and the
                // id.
                options.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSleepTimerOfFiveMinutesPausesWhenItEnds() {
        ExoPlayerActivity player = open().get();
        sleepTimer(player, "5 minutes");
        // At four minutes the five-minute timer has not fired, so playback is still requested; one
        // more minute and a second passes the deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertTrue(player.getPresenter().getExoPlayer().getPlayWhenReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertFalse(player.getPresenter().getExoPlayer().getPlayWhenReady());
    }

    /** Paused, so the chapter cannot end meanwhile. */
    @Test
    public void theEndOfChapterChosenAfterFiveMinutesOutlastsThem() {
        ExoPlayerActivity player = open().get();
        sleepTimer(player, "5 minutes");
        // Choosing end of chapter replaces the running five-minute timer: after 5 min 1 s the
        // label still shows the chapter option, not a countdown.
        sleepTimer(player, "End of chapter");
        // Pauses playback before the clock is advanced.
        click(player, R.id.controller_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertEquals("End of chapter", ((TextView) player.findViewById(R.id.content_sleep_label)).getText().toString());
    }

    @Test
    public void aTimeAfterTheEndOfChapterCountsAloneAndOffStaysOff() {
        ExoPlayerActivity player = open().get();
        sleepTimer(player, "End of chapter");
        sleepTimer(player, "5 minutes");
        // A timed option chosen after end of chapter shows as an mm:ss countdown, 05:00 for five
        // minutes.
        assertEquals("05:00", ((TextView) player.findViewById(R.id.content_sleep_label)).getText().toString());

        sleepTimer(player, "Off");
        // Each play click toggles. This one pauses, and the one after the second Off resumes, so
        // playback is on when the clock runs three seconds and no earlier timer has fired.
        click(player, R.id.controller_play);
        sleepTimer(player, "5 minutes");
        sleepTimer(player, "Off");
        click(player, R.id.controller_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.getPresenter().getExoPlayer().getPlayWhenReady());
    }

    @Test
    public void aNewBookmarkIsStoredMarkedAndListedAfterReopening() {
        ActivityController<ExoPlayerActivity> controller = open();
        ExoPlayerActivity player = controller.get();
        // The bookmark button opens a dialog fragment tagged bookmark; filling its title and
        // pressing the positive button saves it.
        click(player, R.id.content_bookmark);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)
                ((androidx.fragment.app.DialogFragment) player.getSupportFragmentManager().findFragmentByTag("bookmark")).getDialog();
        ((EditText) dialog.findViewById(R.id.bookmark_title)).setText("Burro");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The bookmark is read straight from the database, and the marker frame must hold exactly
        // one child for it.
        Bookmark stored = AppDatabase.getInstance(player).bookmarkDao().findByMediaId("r1003").get(0);
        assertEquals("Burro", stored.getTitle());
        assertEquals(1, ((FrameLayout) player.findViewById(R.id.controller_markers)).getChildCount());
        // The first activity goes through pause, stop and destroy before reopening, so the list
        // below can only come from storage.
        controller.pause().stop().destroy();

        ExoPlayerActivity reopened = open().get();
        click(reopened, R.id.show_bookmark);
        // The list is the first child of the overlay frame. It is measured and laid out by hand at
        // 1000 by 1000 so its row views exist for getChildAt(0).
        RecyclerView list = (RecyclerView) ((FrameLayout) reopened.findViewById(R.id.exo_overlay_view)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Burro", ((TextView) list.getChildAt(0).findViewById(R.id.chapter_label)).getText().toString());
    }
}
