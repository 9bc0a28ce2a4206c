/*
 * Presenter behind ExoPlayerActivity that holds the state of one playing record and forwards the
 * player controls back to the activity through MediaPlayerListener. loadIntent must run first: it
 * sets resourceId, the opening time and the saved PlaybackProgress, which resuming, bookmarks,
 * position saving and statistics all read. getMediaUri then chooses the file and fills the chapter
 * list with that single URI, which chapter navigation indexes. Pauses and release store the
 * position through PlaybackProgressRepository, and bookmarks come from BookmarkDao, filtered to
 * the signed-in patron.
 */
package app.databinding.player.presenter;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.koin.java.KoinJavaComponent;

import app.bookmark.db.Bookmark;
import app.bookmark.db.BookmarkDao;
import app.core.database.AppDatabase;
import app.core.stats.model.StatisticEvent;
import app.databinding.download.manager.data.DownloadRecorder;
import app.databinding.download.manager.data.DownloadableResource;
import app.feature.player.data.progress.PlaybackProgress;
import app.feature.player.data.progress.PlaybackProgressRepository;
import app.stats.service.StatisticsService;
import core.app.library.model.book.Book;
import rx.schedulers.Schedulers;
import velvitro.reader.base.view.App;
import velvitro.reader.findaway.presenter.adapter.ChaptersAdapter;
import velvitro.reader.media.view.ExoPlayerActivity;
import velvitro.reader.media.view.MediaPlayerListener;
import velvitro.reader.media.view.widgets.PlayerActions;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.download.FileDownloader;

/**
 * The media player's record: its file (the downloaded one, or the library's address of it), where
 * the patron left it, its chapters and the patron's bookmarks in it. Positions are in ms.
 */
public class PlayerPresenter implements PlayerActions {
    private final MediaPlayerListener listener;
    private final BookmarkDao bookmarks;
    private final PlaybackProgressRepository progressStore;
    /**
     * resourceId keys progress, bookmarks and the loan lookup; playingId, set by getMediaUri and
     * cleared by reset, only feeds hasMediaChanged.
     */
    private String resourceId;
    private String playingId;
    private PlaybackProgress progress;
    private final List<Uri> chapters = new ArrayList<>();
    /**
     * Zero-based index into chapters; the patron sees it plus one.
     */
    private int chapter;
    private long openedAt;

    public PlayerPresenter(ExoPlayerActivity activity) {
        this.listener = activity;
        this.bookmarks = AppDatabase.getInstance(activity).bookmarkDao();
        this.progressStore = App.getAppComponent().getPlaybackProgressRepository();
    }

    /** Reads the record of the intent and where the patron left it, and shows its bookmarks. */
    public void loadIntent(Intent intent) {
        resourceId = intent.getStringExtra("record_id");
        openedAt = System.currentTimeMillis();
        // With no saved progress, a fresh one is tagged with this record's id, so the first save
        // stores it under the record.
        progress = progressStore.findById(resourceId);
        if (progress == null) {
            progress = new PlaybackProgress();
            progress.setMediaId(resourceId);
        }
        listener.setBookmarks(cueTimes());
    }

    public boolean hasMediaChanged(Intent intent) {
        // A missing extra becomes the text "null", and after reset or before getMediaUri playingId
        // is null, so this reports a change.
        return !String.valueOf(intent.getStringExtra("record_id")).equals(playingId);
    }

    /** The downloaded file of the intent's record, or else its file streamed as the download asks for it. */
    public Uri getMediaUri(Intent intent) {
        playingId = intent.getStringExtra("record_id");
        DownloadableResource download = new DownloadRecorder().find(playingId);
        FileDownloader stream = new FileDownloader(null);
        stream.downloadFromRecord(new DownloadableResource(playingId, null), null, null);
        // The downloaded file wins when DownloadRecorder still finds it; otherwise, when there is
        // no entry or the file is gone, the URL prepared by the FileDownloader is streamed.
        Uri uri = download != null ? Uri.fromFile(new File(download.getFilePath())) : Uri.parse(stream.getUrl());
        chapters.clear();
        // The list only ever holds this one URI, so isLastChapter is true, nextChapter does
        // nothing and previousChapter seeks to the start.
        chapters.add(uri);
        chapter = 0;
        return uri;
    }

    public long getStartPosition() {
        return progress != null ? progress.getPosition() : 0;
    }

    public String getCoverUrl() {
        return null;
    }

    public ChaptersAdapter getChapterAdapter() {
        List<ChaptersAdapter.Row> rows = new ArrayList<>();
        for (int i = 0; i < chapters.size(); i++) {
            int index = i;
            // index copies i for the lambda; only the current chapter's row gets the player's
            // duration, the others 0.
            rows.add(new ChaptersAdapter.Row(i + 1, null, i == chapter ? listener.getDuration() : 0, () -> playChapter(index)));
        }
        return new ChaptersAdapter(rows);
    }

    public ChaptersAdapter getBookmarkAdapter() {
        List<ChaptersAdapter.Row> rows = new ArrayList<>();
        for (Bookmark bookmark : patronBookmarks()) {
            // Cue times are in ms and seekToSeconds takes seconds, so 90,750 ms seeks to 90 s.
            rows.add(new ChaptersAdapter.Row(0, bookmark.getTitle(), bookmark.getCueTime(), () -> listener.seekToSeconds(bookmark.getCueTime() / 1000)));
        }
        return new ChaptersAdapter(rows);
    }

    /**
     * Shows the loan's title and the chapter once playing starts; a pause keeps the place on this
     * device.
     */
    public void onPlayingChanged(boolean playing, boolean firstLoad) {
        if (playing && firstLoad) {
            Book loan = App.getAppComponent().getLoanRepository().findLoan(resourceId);
            // A record not among the loaded loans falls back to the title kept in its progress;
            // playing again after the first load changes nothing here.
            listener.setTitle(loan != null ? loan.getResource().getInfo().getTitle() : progress.getTitle());
            listener.updateChapterName(String.valueOf(chapter + 1));
        } else if (!playing) {
            savePlaybackPosition();
        }
    }

    /** Keeps where the patron is, to resume from there. */
    public void savePlaybackPosition() {
        // Position 0 is not saved, so stopping before playback moves keeps the earlier resume
        // point; the chapter is stored one-based, "1" for the first.
        if (progress != null && listener.getPosition() > 0) {
            progress.setPosition(listener.getPosition());
            progress.setChapter(String.valueOf(chapter + 1));
            progressStore.save(progress);
        }
    }

    public boolean isLastChapter() {
        return chapter >= chapters.size() - 1;
    }

    @Override
    public void nextChapter() {
        if (!isLastChapter()) {
            playChapter(chapter + 1);
        }
    }

    @Override
    public void previousChapter() {
        if (chapter > 0) {
            playChapter(chapter - 1);
        } else {
            listener.seekToSeconds(0);
        }
    }

    private void playChapter(int index) {
        chapter = index;
        listener.updateChapterName(String.valueOf(index + 1));
        // A chapter always starts from 0 ms.
        listener.loadMedia(chapters.get(index).toString(), 0);
    }

    public void playMedia(String mediaUrl) {
        listener.loadMedia(mediaUrl, 0);
    }

    /** Stores a bookmark at the position and puts its marker on the bar. */
    public void addBookmark(String title, long positionMs) {
        Bookmark bookmark = new Bookmark();
        // A random id keeps two bookmarks at the same time apart; after the insert, the bar's
        // markers are reread from the store.
        bookmark.setId(UUID.randomUUID().toString());
        bookmark.setMediaId(resourceId);
        bookmark.setUserId(UserPreferences.getInstance().getUserId());
        bookmark.setTitle(title);
        bookmark.setChapter(chapter);
        bookmark.setCueTime(positionMs);
        bookmarks.insert(bookmark);
        listener.setBookmarks(cueTimes());
    }

    private List<Bookmark> patronBookmarks() {
        List<Bookmark> own = new ArrayList<>();
        String userId = UserPreferences.getInstance().getUserId();
        for (Bookmark bookmark : bookmarks.findByMediaId(resourceId)) {
            // Only the signed-in patron's bookmarks pass, so others kept on the device for this
            // record stay hidden.
            if (userId.equals(bookmark.getUserId())) {
                own.add(bookmark);
            }
        }
        return own;
    }

    private List<Integer> cueTimes() {
        List<Integer> times = new ArrayList<>();
        for (Bookmark bookmark : patronBookmarks()) {
            // The bar takes marker times as int ms.
            times.add((int) bookmark.getCueTime());
        }
        return times;
    }

    public void reset() {
        playingId = null;
        chapter = 0;
    }

    public void release() {
        savePlaybackPosition();
    }

    /** Counts the loan played, and the time since it opened, in the patron's statistics. */
    public void saveStatistics() {
        // Only a record found among the loaded loans is counted. The event spans openedAt to now
        // and is saved, then updated, in a chain run on the io scheduler; errors are printed and
        // the result is ignored.
        Book loan = App.getAppComponent().getLoanRepository().findLoan(resourceId);
        if (loan != null) {
            StatisticEvent event = new StatisticEvent(loan.getRecordId(), loan.getResource().getInfo().getTitle(), openedAt);
            event.setAudio(loan.getFormat().isAudio());
            event.setVideo(loan.getFormat().isVideo());
            StatisticsService statistics = KoinJavaComponent.get(StatisticsService.class);
            statistics.saveEventStatistic(event).flatMap(statistics::updateEventStatistic)
                    .subscribeOn(Schedulers.io()).subscribe(saved -> { }, Throwable::printStackTrace);
        }
    }

    /**
     * These PlayerActions calls are passed straight to the activity.
     */
    @Override
    public void skipBy(long seconds) {
        listener.skipBy(seconds);
    }

    @Override
    public void showChapters() {
        listener.refreshChapters();
    }

    @Override
    public void showBookmarkDialog() {
        listener.showBookmarkDialog();
    }

    @Override
    public void showSleepTimerDialog() {
        listener.showSleepTimerDialog();
    }

    @Override
    public void setSpeed(float speed) {
        listener.setPlaybackSpeed(speed);
    }

    @Override
    public void setContentAccessible(boolean accessible) {
        listener.setContentAccessible(accessible);
    }
}
