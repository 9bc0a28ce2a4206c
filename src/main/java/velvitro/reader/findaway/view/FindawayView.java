/*
 * Contract for the audiobook player screen. It extends MediaPlayerListener with player binding,
 * playback state, errors, thumbnail, source loading, overlay and sleep-pause callbacks, and
 * declares some of the parent's methods again.
 */
package velvitro.reader.findaway.view;

import io.audioengine.mobile.PlaybackEvent;

import velvitro.reader.media.view.MediaPlayerListener;

public interface FindawayView extends MediaPlayerListener {

    void bindPlayer();

    void onPlayingChanged(boolean isPlaying);

    void showError(String errorMessage);

    @Override
    void showSleepTimerDialog();

    @Override
    void setTitle(String title);

    @Override
    void updateChapterName(String chapter);

    @Override
    void refreshChapters();

    void loadThumbnail(String thumbnail);

    /** Plays the audiobook with this id. */
    void loadSource(String source);

    void hideOverlayControls();

    /**
     * True pauses the sleep countdown; false resumes it from the time left.
     */
    void onSleepPauseChanged(boolean paused);

    void onPlaybackStopped();

    void onPlaybackError(PlaybackEvent event);

    void onPlaybackEvent(PlaybackEvent event);
}
