/*
 * Callbacks and queries that ExoPlayerActivity implements for the player screen, covering
 * playback, seeking, chapters, bookmarks, the sleep timer and the audio or video mode.
 */
package velvitro.reader.media.view;

import java.util.List;

public interface MediaPlayerListener {
    void setContentAccessible(boolean accessible);
    void togglePlayback();
    void updateChapterName(String chapterName);
    void refreshChapters();
    void onPlayerReady();
    /**
     * Takes whole seconds; the activity seeks to seconds times 1000.
     */
    void seekToSeconds(long seconds);
    void setBookmarks(List<Integer> bookmarks);
    void onChapterEnded();
    void loadMedia(String mediaUrl, long startPositionMs);
    void showBookmarkDialog();
    void onMediaUpdated();
    long getDuration();
    void showSleepTimerDialog();
    long getPosition();
    void setTitle(String title);
    void onPauseRequested();
    void setPlaybackLocked(boolean locked);
    /**
     * A relative jump in seconds, negative to go back.
     */
    void skipBy(long seconds);
    void attachPlayer();
    void setPlaybackSpeed(float speed);
    void showPlayingState(boolean playing);
    void onModeChanged(int mode);
    /**
     * Milliseconds, applied once by the next togglePlayback.
     */
    void setResumePosition(long positionMs);
}
