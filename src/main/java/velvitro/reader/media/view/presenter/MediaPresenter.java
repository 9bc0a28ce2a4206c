package velvitro.reader.media.view.presenter;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

import velvitro.reader.media.view.MediaPlayerListener;

/**
 * Plays one media file with ExoPlayer for a player screen, and tells the screen how playback goes:
 * the player to show, playing or not, ready, the end of the media, and audio or video.
 */
public class MediaPresenter implements Player.Listener {
    private static final int MODE_AUDIO = 1;
    private static final int MODE_VIDEO = 2;

    protected final Context context;
    protected final MediaPlayerListener listener;
    private ExoMediaPlayer mediaPlayer;

    public MediaPresenter(Context context, MediaPlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ExoMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public SimpleExoPlayer getExoPlayer() {
        return mediaPlayer != null ? mediaPlayer.getExoPlayer() : null;
    }

    /**
     * Plays the file at uri from positionMs. The screen starts in the audio layout and turns to
     * video when the media shows a picture.
     */
    public void startPlayback(boolean isOcs, Uri uri, long positionMs) {
        // One player is built on first use and reused for later files. It is rebuilt only after
        // onStop has released it.
        if (mediaPlayer == null) {
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
            player.addListener(this);
            mediaPlayer = new ExoMediaPlayer(player);
        }
        // Audio layout first. onVideoSizeChanged switches to video once a picture with a width
        // arrives.
        listener.onModeChanged(MODE_AUDIO);
        listener.attachPlayer();
        SimpleExoPlayer player = mediaPlayer.getExoPlayer();
        // Replaces any earlier item. positionMs is where playback starts, and loadContent passes
        // 0.
        player.setMediaItem(MediaItem.fromUri(uri), positionMs);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * Plays the media that source names.
     */
    public void loadContent(String source) {
        startPlayback(false, Uri.parse(source), 0);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        listener.showPlayingState(isPlaying);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            listener.onPlayerReady();
        } else if (state == Player.STATE_ENDED) {
            // The end of the whole media is reported to the screen as the end of a chapter.
            listener.onChapterEnded();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Audio-only media report width 0. Once switched to video, the layout goes back to audio
        // only on the next startPlayback.
        if (videoSize.width > 0) {
            listener.onModeChanged(MODE_VIDEO);
        }
    }

    /**
     * Frees the player when the screen leaves while it is paused; a playing one goes on in the
     * background.
     */
    public void onStop() {
        // A paused player is one that is not play-when-ready. A playing one is kept, and the next
        // startPlayback reuses it.
        if (mediaPlayer != null && !mediaPlayer.getExoPlayer().getPlayWhenReady()) {
            mediaPlayer.getExoPlayer().release();
            // Cleared so the next startPlayback builds a new player instead of using the released
            // one.
            mediaPlayer = null;
        }
    }
}
