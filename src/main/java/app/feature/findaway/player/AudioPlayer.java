/*
 * Drives a playback engine for one audiobook and reports its state to the screen. loadSource reads
 * the stored audiobook, fills the shared chapters list with each chapter's duration, builds the
 * engine with the stored session cookie and starts it at the saved chapter and position. Most
 * controls check for the engine and do nothing or return zero until it exists. Engine events come
 * back through onPlaybackEvent, which updates the playing state, the chapter name and the bookmark
 * markers. onPause writes the position back so the next loadSource resumes there. Bookmarks are
 * narrowed to the signed-in patron and, for the bar, to the chapter playing.
 */
package app.feature.findaway.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.koin.java.KoinJavaComponent;

import app.bookmark.db.Bookmark;
import app.bookmark.db.BookmarkDao;
import app.core.database.AppDatabase;
import app.core.stats.model.StatisticEvent;
import app.feature.findaway.data.store.ResourceStore;
import app.feature.player.data.progress.PlaybackProgress;
import app.feature.player.data.progress.PlaybackProgressRepository;
import app.stats.service.StatisticsService;
import es.velvitro.mirasur.R;
import io.audioengine.mobile.PlaybackEngine;
import io.audioengine.mobile.PlaybackEvent;
import rx.schedulers.Schedulers;
import velvitro.reader.base.view.App;
import velvitro.reader.findaway.model.network.response.Audiobook;
import velvitro.reader.findaway.presenter.adapter.ChaptersAdapter;
import velvitro.reader.findaway.view.FindawayActivity;
import velvitro.reader.findaway.view.FindawayView;
import velvitro.reader.media.view.widgets.Playback;
import velvitro.reader.media.view.widgets.PlayerActions;
import velvitro.reader.utils.UserPreferences;

/**
 * Plays an audiobook of the audiobook service on its engine, with the session the presenter got
 * and the chapters the library served (kept in ResourceStore), from where the patron left it. It
 * keeps the patron's bookmarks in it and tells the screen how playback goes. Positions are in ms,
 * within the chapter.
 */
public class AudioPlayer implements Playback, PlayerActions, PlaybackEngine.Listener {
    private final FindawayView view;
    private final BookmarkDao bookmarks;
    private final PlaybackProgressRepository progressStore;
    /**
     * Null until loadSource succeeds, which is exactly what isBuffering reports.
     */
    private PlaybackEngine engine;
    private String audiobookId;
    /**
     * Chapter durations in the order the library served them; a list index is the 0-based chapter
     * number that engine.play takes.
     */
    private final List<Long> chapters = new ArrayList<>();
    private String title;
    /**
     * Set on each loadSource and sent as the start time of the statistics event.
     */
    private long openedAt;

    public AudioPlayer(FindawayActivity activity) {
        this.view = activity;
        this.bookmarks = AppDatabase.getInstance(activity).bookmarkDao();
        this.progressStore = App.getAppComponent().getPlaybackProgressRepository();
    }

    /** Plays the audiobook with this id from the chapter and position kept for it. */
    public void loadSource(String source) {
        // Without stored resources, an error is shown and nothing changes, so the engine stays
        // null on a first call.
        Audiobook audiobook = new ResourceStore().find(source);
        if (audiobook == null) {
            view.showError(App.getAppString(R.string.STRING_ERROR_UNEXPECTED));
            return;
        }
        audiobookId = source;
        title = audiobook.data.title;
        openedAt = System.currentTimeMillis();
        // Cleared so that loading another audiobook replaces the durations instead of appending to
        // them.
        chapters.clear();
        for (Audiobook.Chapter chapter : audiobook.data.chapters) {
            chapters.add(chapter.duration);
        }
        UserPreferences preferences = UserPreferences.getInstance();
        engine = new PlaybackEngine(preferences.getFindawaySessionCookie(preferences.getUserId()), this);
        PlaybackProgress progress = progressStore.findById(source);
        // The saved chapter is a 1-based string (onPause writes getChapter() + 1). The leading "0"
        // makes an empty string parse as 0 and leaves digits intact: "3" becomes "03", then 3,
        // then index 2; "" becomes 0, then -1, which is clamped to 0.
        int chapter = progress != null ? Math.max(0, Integer.parseInt("0" + progress.getChapter()) - 1) : 0;
        view.updateChapterName(String.valueOf(chapter + 1));
        engine.play(source, chapters, chapter, progress != null ? progress.getPosition() : 0);
        // cueTimes filters by the engine's chapter, so the markers are set only once the engine
        // exists.
        view.setBookmarks(cueTimes());
    }

    @Override
    public void onPlaybackEvent(PlaybackEvent event) {
        // Started marks the player as playing and ready, and paused or ended both mark it stopped.
        // A chapter change shows the new 1-based name and that chapter's markers. Any other event
        // code is shown as an unexpected error.
        switch (event.code) {
            case PlaybackEvent.PLAYBACK_STARTED:
                view.onPlayingChanged(true);
                view.onSleepPauseChanged(false);
                view.onPlayerReady();
                break;
            case PlaybackEvent.PLAYBACK_PAUSED:
            case PlaybackEvent.PLAYBACK_ENDED:
                view.onPlayingChanged(false);
                view.onSleepPauseChanged(true);
                break;
            case PlaybackEvent.CHAPTER_CHANGED:
                view.updateChapterName(String.valueOf(event.chapter + 1));
                view.setBookmarks(cueTimes());
                view.onMediaUpdated();
                break;
            default:
                view.showError(App.getAppString(R.string.STRING_ERROR_UNEXPECTED));
        }
    }

    public int getChapter() {
        return engine != null ? engine.getChapter() : 0;
    }

    public void play(boolean playWhenReady) {
        setPlaying(playWhenReady);
    }

    public void pause() {
        setPlaying(false);
    }

    public void next() {
        // Moves on only while a later chapter exists: with 10 chapters, index 9 does nothing.
        // Otherwise the next chapter starts at 0 ms.
        if (engine != null && getChapter() < chapters.size() - 1) {
            engine.play(audiobookId, chapters, getChapter() + 1, 0);
        }
    }

    /** Back to the start of the chapter, or to the previous one when already at its start. */
    public void previous() {
        if (engine != null) {
            // The 3000 ms threshold decides the target: at 2500 ms into index 4, index 3 plays; at
            // 45000 ms, index 4 restarts from 0.
            engine.play(audiobookId, chapters, getCurrentPosition() < 3000 ? getChapter() - 1 : getChapter(), 0);
        }
    }

    /** Keeps where the patron is, to resume from there. */
    public void onPause() {
        if (engine == null) {
            return;
        }
        PlaybackProgress progress = new PlaybackProgress();
        progress.setMediaId(audiobookId);
        // Stored 1-based, which the - 1 in loadSource undoes.
        progress.setChapter(String.valueOf(getChapter() + 1));
        progress.setPosition(getCurrentPosition());
        progress.setDuration(getDuration());
        progressStore.save(progress);
    }

    /** Counts the audiobook played, and the time since it opened, in the patron's statistics. */
    public void saveStatistics() {
        if (engine == null) {
            return;
        }
        StatisticEvent event = new StatisticEvent(audiobookId, title, openedAt);
        event.setAudio(true);
        StatisticsService statistics = KoinJavaComponent.get(StatisticsService.class);
        // The saved event is passed on to the update call, on the io scheduler; a failure is only
        // printed and nothing reaches the screen.
        statistics.saveEventStatistic(event).flatMap(statistics::updateEventStatistic)
                .subscribeOn(Schedulers.io()).subscribe(saved -> { }, Throwable::printStackTrace);
    }

    public boolean isBuffering() {
        return engine == null;
    }

    public long getRemainingTime() {
        // With duration 600000 and position 150000 this gives 450000; before loading, both are 0.
        return getDuration() - getCurrentPosition();
    }

    public ChaptersAdapter getChapterAdapter() {
        List<ChaptersAdapter.Row> rows = new ArrayList<>();
        for (int i = 0; i < chapters.size(); i++) {
            // A copy of the loop variable, because the lambda can capture only an effectively
            // final value.
            int index = i;
            // Each row shows the chapter's 1-based number and its duration, and a tap plays that
            // chapter from 0 ms.
            rows.add(new ChaptersAdapter.Row(i + 1, null, chapters.get(i), () -> engine.play(audiobookId, chapters, index, 0)));
        }
        return new ChaptersAdapter(rows);
    }

    public ChaptersAdapter getBookmarkAdapter() {
        List<ChaptersAdapter.Row> rows = new ArrayList<>();
        for (Bookmark bookmark : patronBookmarks()) {
            // Bookmark rows use number 0 with the title and cue time, and a tap plays the
            // bookmark's chapter at its cue time.
            rows.add(new ChaptersAdapter.Row(0, bookmark.getTitle(), bookmark.getCueTime(),
                    () -> engine.play(audiobookId, chapters, (int) bookmark.getChapter(), bookmark.getCueTime())));
        }
        return new ChaptersAdapter(rows);
    }

    /** Stores a bookmark at the position and puts its marker on the bar. */
    public void addBookmark(String title) {
        Bookmark bookmark = new Bookmark();
        // A random UUID makes each bookmark a new row. The chapter is stored 0-based, as the
        // engine reports it.
        bookmark.setId(UUID.randomUUID().toString());
        bookmark.setMediaId(audiobookId);
        bookmark.setUserId(UserPreferences.getInstance().getUserId());
        bookmark.setTitle(title);
        bookmark.setChapter(getChapter());
        bookmark.setCueTime(getCurrentPosition());
        bookmarks.insert(bookmark);
        // Markers are refreshed so the new bookmark appears on the bar at once.
        view.setBookmarks(cueTimes());
    }

    private List<Bookmark> patronBookmarks() {
        List<Bookmark> own = new ArrayList<>();
        String userId = UserPreferences.getInstance().getUserId();
        for (Bookmark bookmark : bookmarks.findByMediaId(audiobookId)) {
            // Other patrons' bookmarks for the same audiobook on this device are skipped.
            if (userId.equals(bookmark.getUserId())) {
                own.add(bookmark);
            }
        }
        return own;
    }

    /** The bar shows the bookmarks of the chapter playing. */
    private List<Integer> cueTimes() {
        List<Integer> times = new ArrayList<>();
        for (Bookmark bookmark : patronBookmarks()) {
            // Only the playing chapter's bookmarks are kept, with each cue time narrowed to int ms
            // for the bar.
            if (bookmark.getChapter() == getChapter()) {
                times.add((int) bookmark.getCueTime());
            }
        }
        return times;
    }

    @Override
    public boolean isPlaying() {
        return engine != null && engine.isPlaying();
    }

    @Override
    public void setPlaying(boolean playing) {
        if (engine == null) {
            return;
        }
        if (playing) {
            engine.resume();
        } else {
            engine.pause();
        }
    }

    @Override
    public long getCurrentPosition() {
        return engine != null ? engine.getPosition() : 0;
    }

    @Override
    public long getDuration() {
        return engine != null ? engine.getDuration() : 0;
    }

    @Override
    public void seekTo(long positionMs) {
        if (engine != null) {
            engine.seekTo(positionMs);
        }
    }

    @Override
    public void skipBy(long seconds) {
        // Seconds are turned into ms: skipBy(-15) at 60000 seeks to 45000.
        seekTo(getCurrentPosition() + seconds * 1000);
    }

    @Override
    public void nextChapter() {
        next();
    }

    @Override
    public void previousChapter() {
        previous();
    }

    @Override
    public void showChapters() {
        view.refreshChapters();
    }

    @Override
    public void showBookmarkDialog() {
        view.showBookmarkDialog();
    }

    @Override
    public void showSleepTimerDialog() {
        view.showSleepTimerDialog();
    }

    @Override
    public void setSpeed(float speed) {
        if (engine != null) {
            engine.setSpeed(speed);
        }
    }

    @Override
    public void setContentAccessible(boolean accessible) {
        view.setContentAccessible(accessible);
    }
}
