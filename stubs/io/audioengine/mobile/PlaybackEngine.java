/*
 * Stand-in for the audiobook vendor's playback engine (io.audioengine.mobile), which no registry
 * serves. It plays no sound: it keeps an audiobook's chapters (their durations), the chapter and a
 * position that advances with the clock (times the speed) while it plays, moves to the next chapter
 * when one ends, and reports each change to its listener as a PlaybackEvent on the main thread.
 * Without the vendor's session key it plays nothing and reports an error. Only the members the app
 * calls.
 */
package io.audioengine.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;

public class PlaybackEngine {

    public interface Listener {
        void onPlaybackEvent(PlaybackEvent event);
    }

    private final String sessionKey;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable chapterEnd = this::onChapterEnd;
    private List<Long> chapters;
    private int chapter;
    private long position;
    private long startedAt;
    private boolean playing;
    private float speed = 1f;

    public PlaybackEngine(String sessionKey, Listener listener) {
        this.sessionKey = sessionKey;
        this.listener = listener;
    }

    /** Plays the content's chapter from position (ms); the chapters are their durations in ms. */
    public void play(String contentId, List<Long> chapters, int chapter, long position) {
        if (sessionKey == null || sessionKey.isEmpty() || chapters.isEmpty()) {
            listener.onPlaybackEvent(new PlaybackEvent(PlaybackEvent.ERROR, chapter, position));
            return;
        }
        this.chapters = chapters;
        int target = Math.max(0, Math.min(chapter, chapters.size() - 1));
        boolean changed = target != this.chapter;
        this.chapter = target;
        this.position = position;
        if (changed) {
            listener.onPlaybackEvent(new PlaybackEvent(PlaybackEvent.CHAPTER_CHANGED, this.chapter, position));
        }
        playing = false;
        resume();
    }

    public void resume() {
        if (chapters == null || playing) {
            return;
        }
        playing = true;
        schedule();
        listener.onPlaybackEvent(new PlaybackEvent(PlaybackEvent.PLAYBACK_STARTED, chapter, position));
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getPosition();
        playing = false;
        handler.removeCallbacks(chapterEnd);
        listener.onPlaybackEvent(new PlaybackEvent(PlaybackEvent.PLAYBACK_PAUSED, chapter, position));
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(positionMs, getDuration()));
        schedule();
    }

    public void setSpeed(float speed) {
        position = getPosition();
        this.speed = speed;
        schedule();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getChapter() {
        return chapter;
    }

    public long getDuration() {
        return chapters == null ? 0 : chapters.get(chapter);
    }

    public long getPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(getDuration(), position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    private void schedule() {
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(chapterEnd);
        if (playing) {
            handler.postDelayed(chapterEnd, (long) ((getDuration() - position) / speed));
        }
    }

    private void onChapterEnd() {
        if (chapter < chapters.size() - 1) {
            chapter++;
            position = 0;
            schedule();
            listener.onPlaybackEvent(new PlaybackEvent(PlaybackEvent.CHAPTER_CHANGED, chapter, 0));
        } else {
            position = getDuration();
            playing = false;
            listener.onPlaybackEvent(new PlaybackEvent(PlaybackEvent.PLAYBACK_ENDED, chapter, position));
        }
    }
}
