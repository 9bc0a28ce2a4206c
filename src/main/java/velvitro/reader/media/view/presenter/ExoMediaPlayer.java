/*
 * Adapts one SimpleExoPlayer to the Playback interface the controls use, mapping playing to
 * play-when-ready and keeping seek targets and durations non-negative.
 */
package velvitro.reader.media.view.presenter;

import com.google.android.exoplayer2.SimpleExoPlayer;

import velvitro.reader.media.view.widgets.Playback;

/**
 * The player of a player screen, as its controls use it.
 */
public class ExoMediaPlayer implements Playback {
    private final SimpleExoPlayer exoPlayer;

    public ExoMediaPlayer(SimpleExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    @Override
    public void setPlaying(boolean playing) {
        // Playing means play-when-ready, so isPlaying stays true while the player is still
        // buffering.
        exoPlayer.setPlayWhenReady(playing);
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void seekTo(long positionMs) {
        exoPlayer.seekTo(Math.max(0, positionMs));
    }

    @Override
    public long getDuration() {
        // ExoPlayer reports an unknown duration as the negative C.TIME_UNSET; clamping turns that
        // into 0, which the controls treat as no length.
        return Math.max(0, exoPlayer.getDuration());
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }
}
