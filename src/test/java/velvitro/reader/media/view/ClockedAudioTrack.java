package velvitro.reader.media.view;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * An audio track that plays at the pace of the test's clock. Robolectric's own track counts all it
 * is given as played at once, so a player would run to the end of its file at the first tick.
 */
@Implements(AudioTrack.class)
public class ClockedAudioTrack extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;
    private long playedFrames;
    /**
     * -1 means not playing; playedFrames holds the frames counted up to the last pause or flush.
     */
    private long playingSince = -1;

    @Implementation
    @Override
    protected void play() {
        super.play();
        playingSince = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void native_pause() {
        // Freezes the count at the clocked position, so playing again continues from there.
        playedFrames = getPlaybackHeadPosition();
        playingSince = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
        // A flush restarts the count from zero; the clock restarts only if the track was playing.
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        // Frames since play come from the clock and sample rate: at 44100 Hz, 2000 ms of uptime
        // adds 88200 frames to playedFrames.
        long frames = playedFrames + (playingSince < 0 ? 0
                : (SystemClock.uptimeMillis() - playingSince) * track.getSampleRate() / 1000);
        // Never reports more than the parent counts as written, so the head cannot pass the end of
        // the data.
        return (int) Math.min(super.getPlaybackHeadPosition(), frames);
    }
}
