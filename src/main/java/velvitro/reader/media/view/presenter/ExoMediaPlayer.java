package velvitro.reader.media.view.presenter;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The player of a player screen, as its controls use it.
 */
public class ExoMediaPlayer {
    private final SimpleExoPlayer exoPlayer;

    public ExoMediaPlayer(SimpleExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public void setPlaying(boolean playing) {
        exoPlayer.setPlayWhenReady(playing);
    }

    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        exoPlayer.seekTo(Math.max(0, positionMs));
    }

    public long getDuration() {
        return Math.max(0, exoPlayer.getDuration());
    }

    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }
}
