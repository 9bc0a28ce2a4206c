package velvitro.reader.media.view.widgets;

/**
 * The player whose state the controls show: playing or not, position and duration (ms), seek.
 */
public interface Playback {
    boolean isPlaying();

    /**
     * true asks to play, and sound may still wait for buffering.
     */
    void setPlaying(boolean playing);

    long getCurrentPosition();

    long getDuration();

    void seekTo(long positionMs);
}
