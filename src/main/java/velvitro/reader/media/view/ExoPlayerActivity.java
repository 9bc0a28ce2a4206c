/*
 * Runs the audio and video player screen, tying a static MediaPresenter that owns the media player
 * to a PlayerPresenter that handles intents, chapters, bookmarks and statistics, and answering the
 * MediaPlayerListener callbacks both of them drive. onCreate builds both presenters, onPostCreate
 * loads the launching intent into the controls presenter, and onModeChanged swaps an inflated
 * audio or video layout into mediaContainer before rebinding the views and wiring the controllers.
 * Playing state reaches the UI through showPlayingState, which posts to the UI thread; there it
 * drives the loading view, the play control and any sleep timer that was waiting to start. The
 * sleep timer fields are shared by the dialog callback, the countdown, skipBy, onPauseRequested
 * and onChapterEnded.
 */
package velvitro.reader.media.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Optional;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.Observable;

import app.databinding.player.presenter.PlayerPresenter;
import es.velvitro.mirasur.R;
import velvitro.reader.base.view.App;
import velvitro.reader.base.view.BaseActivity;
import velvitro.reader.media.view.presenter.MediaPresenter;
import velvitro.reader.media.view.widgets.BookmarkDialogFragment;
import velvitro.reader.media.view.widgets.ExoPlayerMotionView;
import velvitro.reader.media.view.widgets.PlayerContentController;
import velvitro.reader.media.view.widgets.PlayerController;
import velvitro.reader.media.view.widgets.SleeperTimerDialogFragment;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.logging.ErrorLogger;
import velvitro.reader.utils.glide.GlideHelper;
import velvitro.reader.utils.player.MediaButtonHeadphoneReceiver;
import velvitro.reader.utils.widgets.NotTouchableLoadingView;

public class ExoPlayerActivity extends BaseActivity<MediaPresenter> implements MediaPlayerListener, SleeperTimerDialogFragment.SleepTimerListener, BookmarkDialogFragment.BookmarkListener {
    /**
     * One cookie store for every instance of the screen; the static block below sets its policy so
     * that it accepts cookies only from the server that answered the original request.
     */
    private static final CookieManager cookieManager = new CookieManager();

    /**
     * Static, so stopPlaybackForRecord can reach the player without an instance; each onCreate
     * replaces it with a presenter bound to the new activity.
     */
    private static MediaPresenter presenter;
    /**
     * Set in onCreate to the most recently created screen; stopPlaybackForRecord reads the
     * record_id extra from its launching intent.
     */
    private static ExoPlayerActivity activeInstance;
    private CountDownTimer countDownTimer;
    /**
     * Changed only through setPlaybackLocked. While it is true, onAudioFocusChange leaves
     * play-when-ready untouched and playMedia does not ask the controller to start playing.
     */
    private boolean playbackLocked = false;

    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.loading_view)
    NotTouchableLoadingView loadingView;
    @BindView(R.id.media_container)
    FrameLayout mediaContainer;
    @BindView(R.id.exo_overlay_view)
    ExoPlayerMotionView exoOverlayView;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.chapter_name)
    TextView chapterName;
    @BindView(R.id.player_controller)
    PlayerController playerController;
    @BindView(R.id.player_content_controller)
    PlayerContentController playerContentController;

    /**
     * stopMedia removes hideRunnable from this handler and then sets it to null. After that,
     * hideRunnable stops scheduling its second, delayed hide.
     */
    private Handler handler = new Handler();
    private View videoView;
    private View audioView;
    private PlayerPresenter controlsPresenter;
    private AudioManager audioManager;
    private SleeperTimerDialogFragment sleeperDialog;
    private BookmarkDialogFragment bookmarkDialog;

    /**
     * Passed to controlsPresenter.onPlayingChanged. It is cleared on the first playing=true and
     * set back to true by stopMedia, so each new media gets its own first start.
     */
    private boolean firstLoad = true;
    /**
     * When true, the timer ends in onChapterEnded instead of by countdown, and skipBy adjusts
     * remainingSleepMs by the size of each jump.
     */
    private boolean sleepAtChapterEnd;
    /**
     * Milliseconds left on the sleep timer. Each countdown tick overwrites it, and updateSleepUi
     * shows it on the controller and in the dialog.
     */
    private long remainingSleepMs = 0;
    /**
     * Set when a fixed timer is picked while nothing is playing. The next playing=true in
     * applyPlayingState starts the countdown from remainingSleepMs and clears the flag.
     */
    private boolean pendingTimerRestart = false;
    /**
     * Resume position stored by setResumePosition. togglePlayback seeks to it once and then resets
     * it to 0, so a value of 0 means nothing is pending.
     */
    private long pendingSeekMs = 0;

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /** The address of the media to play. */
    public static final String EXTRA_MEDIA_URL = "media_url";

    /**
     * Opens the player, from the screen in front, on the media at url.
     */
    public static void start(String url) {
        // There must be a current activity to launch from. The url travels to the new screen as
        // the EXTRA_MEDIA_URL extra.
        Activity current = App.getCurrentActivity();
        current.startActivity(new Intent(current, ExoPlayerActivity.class).putExtra(EXTRA_MEDIA_URL, url));
    }

    private void setChapterText(String chapterText) {
        chapterName.setText(chapterText);
    }

    private void setTitleText(String titleText) {
        titleName.setText(titleText);
    }

    /**
     * Pauses the shared player if the active screen's record_id matches recordId, ignoring case,
     * or pauses it whenever recordId is empty. It does nothing until an instance has been recorded
     * and the presenter holds a player.
     */
    public static void stopPlaybackForRecord(String recordId) {
        if (activeInstance != null && presenter.getMediaPlayer() != null) {
            String activeId = activeInstance.getIntent().getStringExtra("record_id");
            if (activeId.equalsIgnoreCase(recordId) || recordId.isEmpty()) {
                presenter.getMediaPlayer().setPlaying(false);
            }
        }
    }

    /**
     * Replaces any running countdown with a new one that ticks every second. Each tick stores the
     * time left and refreshes both displays. When it finishes, it clears the controller display,
     * pauses the player, drops the end-of-chapter mode and resets the dialog.
     */
    private void startSleepTimer(long durationMillis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSleepMs = millisUntilFinished;
                updateSleepUi();
            }

            @Override
            public void onFinish() {
                remainingSleepMs = 0;
                if (playerContentController != null) {
                    playerContentController.updateSleepTimer(false, 0);
                }
                if (presenter != null && presenter.getMediaPlayer() != null) {
                    presenter.getMediaPlayer().setPlaying(false);
                }
                sleepAtChapterEnd = false;
                sleeperDialog.resetTimer();
            }
        }.start();
    }

    /**
     * Either target may be null before a layout has been bound, so each is updated only when it
     * exists.
     */
    private void updateSleepUi() {
        if (playerContentController != null) {
            playerContentController.updateSleepTimer(sleepAtChapterEnd, remainingSleepMs);
        }
        if (sleeperDialog != null) {
            sleeperDialog.updateTimer(sleepAtChapterEnd, remainingSleepMs);
        }
    }

    private void releasePlayer() {
        if (presenter.getMediaPlayer() == null) {
            return;
        }
        presenter.getMediaPlayer().isPlaying();
        presenter.getMediaPlayer().getExoPlayer().getCurrentWindowIndex();
        Math.max(0L, presenter.getMediaPlayer().getExoPlayer().getContentPosition());
    }

    /**
     * Inflates the audio layout once and reuses it, and returns early when it is already the first
     * child of the container, so a repeated mode change does not add it twice. After inserting it,
     * the method locks portrait, hides the video surface, rebinds the views, builds fresh
     * audio-mode dialogs and starts loading the cover.
     */
    private void showAudioLayout() {
        if (audioView == null) {
            audioView = LayoutInflater.from(this).inflate(R.layout.fragment_media_audio, null, true);
        }
        if (mediaContainer.getChildCount() > 0 && mediaContainer.getChildAt(0) == audioView) {
            return;
        }
        setupAudioMode();
        playerView.setVisibility(View.GONE);
        mediaContainer.addView(audioView, 0);
        mediaContainer.setVisibility(View.VISIBLE);
        // Binding again after addView resolves the optional views that exist only in the inserted
        // layout, such as the controllers and the title and chapter text.
        ButterKnife.bind(this);
        sleeperDialog = SleeperTimerDialogFragment.newInstance(ExoPlayerMotionView.MODE_AUDIO);
        sleeperDialog.setListener(this);
        bookmarkDialog = BookmarkDialogFragment.newInstance(ExoPlayerMotionView.MODE_AUDIO);
        bookmarkDialog.setListener(this);
        exoOverlayView.setMode(ExoPlayerMotionView.MODE_AUDIO);
        if (playerContentController != null) {
            playerContentController.setMode(ExoPlayerMotionView.MODE_AUDIO);
        }
        // The container becomes visible through onCoverLoaded whether the cover loads or fails.
        // Returning false in both callbacks leaves Glide's normal handling of the request in
        // place.
        GlideHelper.getInstance().loadBitmap(controlsPresenter.getCoverUrl(), new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                ExoPlayerActivity.this.runOnUiThread(() -> showThumbnail(resource));
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                ExoPlayerActivity.this.onCoverLoaded();
                return false;
            }

            private void showThumbnail(Bitmap resource) {
                ((AppCompatImageView) ExoPlayerActivity.this.findViewById(R.id.info_thumbnail)).setImageBitmap(resource);
                ExoPlayerActivity.this.onCoverLoaded();
            }
        });
    }

    /**
     * Video counterpart of showAudioLayout. It lets the screen rotate, shows the video surface and
     * builds video-mode dialogs, then runs hideRunnable five seconds later to toggle the
     * container.
     */
    private void showVideoLayout() {
        if (videoView == null) {
            videoView = LayoutInflater.from(this).inflate(R.layout.fragment_media_video, null, true);
        }
        if (mediaContainer.getChildCount() > 0 && mediaContainer.getChildAt(0) == videoView) {
            return;
        }
        setupVideoMode();
        playerView.setVisibility(View.VISIBLE);
        mediaContainer.addView(videoView, 0);
        mediaContainer.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        sleeperDialog = SleeperTimerDialogFragment.newInstance(ExoPlayerMotionView.MODE_VIDEO);
        sleeperDialog.setListener(this);
        bookmarkDialog = BookmarkDialogFragment.newInstance(ExoPlayerMotionView.MODE_VIDEO);
        bookmarkDialog.setListener(this);
        exoOverlayView.setMode(ExoPlayerMotionView.MODE_VIDEO);
        if (playerContentController != null) {
            playerContentController.setMode(ExoPlayerMotionView.MODE_VIDEO);
        }
        new Handler().postDelayed(hideRunnable, 5000L);
    }

    /**
     * Toggles the container: it hides the container when it is visible and a video layout exists,
     * and shows it otherwise. While the handler field and the video layout both exist, it also
     * queues a hide five seconds later. For example, a tap shows the controls, and they disappear
     * on their own after five seconds.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            mediaContainer.setVisibility(mediaContainer.getVisibility() == View.VISIBLE && videoView != null
                    ? View.GONE : View.VISIBLE);
            if (handler != null && videoView != null) {
                mediaContainer.postDelayed(() -> hideContainer(), 5000);
            }
        }

        private void hideContainer() {
            mediaContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Acts only when the intent names different media. It stops the current media, lets the
     * presenter read the new URI, then rebinds the chapter adapter and the presenter into the
     * overlay. The value returned by getMediaUri is not used here; processIntent asks for it again
     * when starting playback.
     */
    private void bindMediaIntent() {
        if (controlsPresenter.hasMediaChanged(getIntent())) {
            stopMedia();
            controlsPresenter.getMediaUri(getIntent());
            exoOverlayView.setChapterAdapter(controlsPresenter.getChapterAdapter());
            exoOverlayView.bindPresenter(controlsPresenter);
        }
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The loading view is shown only while the player is buffering and the view is currently
     * hidden. The play/pause control is left alone while buffering, so it does not flicker.
     * firstLoad stays true until the first time playing is true.
     */
    private void applyPlayingState(boolean playing) {
        if (playing) {
            loadingView.setVisibility(View.GONE);
            // A fixed timer picked while paused starts counting only now, from the time that was
            // stored for it.
            if (pendingTimerRestart) {
                startSleepTimer(remainingSleepMs);
                pendingTimerRestart = false;
            }
        } else if (presenter.getMediaPlayer().getExoPlayer().getPlaybackState() == Player.STATE_BUFFERING
                && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (playerController != null && presenter.getMediaPlayer().getExoPlayer().getPlaybackState() != Player.STATE_BUFFERING) {
            playerController.setPlayingState(playing);
        }
        // Must run before firstLoad is cleared below, so the presenter sees true on the very first
        // start.
        controlsPresenter.onPlayingChanged(playing, firstLoad);
        if (playing) {
            firstLoad = false;
        }
    }

    private void setBookmarkList(List<Integer> bookmarks) {
        playerController.setBookmarks(bookmarks);
    }

    /** The player's own controls stand in for ExoPlayer's. */
    private void setupViews() {
        playerView.setUseController(false);
    }

    /** Audio keeps the screen upright; video turns with the device. */
    private void setupAudioMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setupVideoMode() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** A video turned sideways fills the screen. */
    private void onLandscapeOrientation() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Runs after the cover attempt ends, whether it succeeded or failed, so the audio container is
     * shown either way.
     */
    private void onCoverLoaded() {
        mediaContainer.setVisibility(View.VISIBLE);
    }

    private void clearMediaContainer() {
        mediaContainer.removeAllViews();
    }

    @OnTouch
    public void hideShowMediaController(View view, MotionEvent event) {
        // Reacts only to the start of a touch, and only while the video surface is visible.
        // Touches in audio mode, where the surface is gone, do nothing here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && playerView.getVisibility() == View.VISIBLE) {
            new Handler().post(hideRunnable);
        }
    }

    @Override
    public void onPauseRequested() {
        // With an end-of-chapter timer, the dialog's timer is reset before the paused state is
        // shown. A running fixed countdown is not cancelled here.
        if (sleepAtChapterEnd) {
            sleeperDialog.resetTimer();
        }
        showPlayingState(false);
    }

    @Override
    protected MediaPresenter getPresenter() {
        // Returns the static presenter, which every instance of the screen shares.
        return presenter;
    }

    @Override
    public void setContentAccessible(boolean accessible) {
        // Hiding descendants removes the whole media area from accessibility services, not only
        // the container itself.
        mediaContainer.setImportantForAccessibility(accessible
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Without a player, or while playback is locked, focus changes are ignored.
        if (presenter.getMediaPlayer() == null) {
            return;
        }
        if (playbackLocked) {
            return;
        }
        // Gains are positive and losses negative. For example, AUDIOFOCUS_LOSS_TRANSIENT (-2) sets
        // play-when-ready to false, and AUDIOFOCUS_GAIN (1) sets it to true.
        presenter.getMediaPlayer().setPlayWhenReady(focusChange >= 0);
    }

    @Override
    public void setPlaybackLocked(boolean locked) {
        playbackLocked = locked;
    }

    @OnClick
    @Optional
    public void onBackButtonClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back or by the back button always reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the video is stretched to fill the view and the status and navigation bars
        // are hidden; any other orientation fits the video to the width.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            onLandscapeOrientation();
        } else {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded so that stopPlaybackForRecord can read this screen's intent.
        activeInstance = this;
        ComponentName mediaButtonReceiver = new ComponentName(
                this,
                MediaButtonHeadphoneReceiver.class
        );
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registers the receiver component that takes headset media buttons.
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        setContentView(R.layout.exo_player_activity);
        // Binding must follow setContentView, because only then do the views it looks up exist.
        ButterKnife.bind(this);
        setupViews();
        presenter = new MediaPresenter(this, this);
        controlsPresenter = new PlayerPresenter(this);
    }

    @Override
    protected void onDestroy() {
        if (playerController != null) {
            playerController.release();
        }
        controlsPresenter.release();
        controlsPresenter.saveStatistics();
        super.onDestroy();
    }

    @Override
    public void onMediaUpdated() {
    }

    @Override
    public void onPlayerReady() {
        // The controller exists only once a layout containing it has been bound, so it may still
        // be null here.
        if (playerController != null) {
            playerController.refresh();
        }
    }

    @Override
    public void onBookmarkAdded(String title) {
        // The bookmark is placed at the current position in milliseconds, or at 0 when there is no
        // player.
        controlsPresenter.addBookmark(title, getPosition());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the slide animation used for the transition away from this screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // On API 23 and below, resources are released in onPause, and only when the player is not
        // set to play. Newer versions do this in onStop instead, because from API 24 an activity
        // can stay visible while paused in multi-window mode.
        if (presenter != null && presenter.getExoPlayer() != null
                && !presenter.getExoPlayer().getPlayWhenReady() && Util.SDK_INT <= 23) {
            controlsPresenter.release();
            if (playerView != null) {
                playerView.onPause();
            }
            if (playerController != null) {
                playerController.pause();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs once the views and presenters exist. processIntent repeats the same load and bind
        // for an intent it is given, then starts playback.
        controlsPresenter.loadIntent(getIntent());
        bindMediaIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioManager != null) {
            // Audio focus is requested on every resume, for the music stream, with this activity
            // as the focus listener.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // On API 23 and below the view resumes here. On newer versions it also resumes here when
        // there is still no player; otherwise onStart handles it.
        if (Util.SDK_INT <= 23 || presenter.getMediaPlayer() == null) {
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // From API 24 the view resumes as soon as the activity starts, to match the release done
        // in onStop.
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // API 24 and above release here, again only when the player is not set to play.
        // presenter.onStop runs in every case.
        if (presenter != null && presenter.getExoPlayer() != null
                && !presenter.getExoPlayer().getPlayWhenReady() && Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            if (playerController != null) {
                playerController.release();
            }
        }
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void attachPlayer() {
        // The preparer retries the same player whenever the view asks for it to be prepared again.
        playerView.setPlayer(presenter.getMediaPlayer().getExoPlayer());
        playerView.setPlaybackPreparer(() -> presenter.getMediaPlayer().getExoPlayer().retry());
        // On a playback error, the player is stopped and the error is logged with its message. The
        // returned pair carries code 0 for the view to show.
        playerView.setErrorMessageProvider(error -> {
            if (presenter != null && presenter.getExoPlayer() != null) {
                presenter.getExoPlayer().stop();
            }
            ErrorLogger.log(
                    ReaderUtils.wrapThrowable(
                            error,
                            ExoPlayerActivity.class,
                            "ExoPlayerError",
                            error.getMessage(),
                            0
                    )
            );
            return new Pair<>(0, "");
        });
        playerView.requestFocus();
    }

    @Override
    public void seekToSeconds(long positionSeconds) {
        if (presenter.getMediaPlayer() != null) {
            // Converts seconds to milliseconds and seeks on the UI thread; for example, 90 seeks
            // to 90000 ms. Nothing happens when there is no player.
            runOnUiThread(() -> presenter.getMediaPlayer().seekTo(positionSeconds * 1000L));
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Applied straight to the ExoPlayer, where 1.0 is normal speed. A player must already
        // exist.
        presenter.getMediaPlayer().getExoPlayer().setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void setBookmarks(List<Integer> bookmark) {
        if (playerController != null) {
            // Posted to the controller, so the list is applied on the UI thread.
            playerController.post(() -> setBookmarkList(bookmark));
        }
    }

    @Override
    protected void processIntent(Intent intent) {
        // Follows the same load and bind as onPostCreate, then plays from the start position the
        // presenter read from this intent.
        controlsPresenter.loadIntent(intent);
        bindMediaIntent();
        startPlayback(
                intent.getBooleanExtra("is_ocs", false),
                controlsPresenter.getMediaUri(intent),
                controlsPresenter.getStartPosition()
        );
    }

    @Override
    protected void loadFromIntent() {
        // Starts playback from the launching intent without loading it into the presenter again.
        startPlayback(
                getIntent().getBooleanExtra("is_ocs", false),
                controlsPresenter.getMediaUri(getIntent()),
                controlsPresenter.getStartPosition()
        );
    }

    @Override
    public void showPlayingState(boolean playing) {
        super.showPlayingState(playing);
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(() -> applyPlayingState(playing));
    }

    @OnClick
    @Optional
    public void showBookmarkButtonClick(View view) {
        exoOverlayView.setBookmarkAdapter(controlsPresenter.getBookmarkAdapter());
        // The overlay mode follows which layout was inflated: an audio layout means audio mode,
        // and anything else means video.
        exoOverlayView.setMode(audioView == null
                ? ExoPlayerMotionView.MODE_VIDEO
                : ExoPlayerMotionView.MODE_AUDIO);
        exoOverlayView.showOverlay();
    }

    /**
     * Receives media key codes from the headphone receiver. PLAY_PAUSE and STOP toggle play along
     * with PLAY and PAUSE; NEXT moves forward a chapter and PREVIOUS moves back.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof Integer) {
            int action = (Integer) arg;
            switch (action) {
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    // All four keys toggle, so STOP resumes a paused player and PLAY pauses a
                    // playing one. Each toggle also queues hideRunnable five seconds later.
                    presenter.getMediaPlayer().setPlaying(!presenter.getMediaPlayer().isPlaying());
                    new Handler().postDelayed(hideRunnable, 5000L);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    if (controlsPresenter != null) {
                        controlsPresenter.nextChapter();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if (controlsPresenter != null) {
                        controlsPresenter.previousChapter();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onModeChanged(int mode) {
        // Any mode other than MODE_AUDIO shows the video layout.
        if (mode == ExoPlayerMotionView.MODE_AUDIO) {
            showAudioLayout();
        } else {
            showVideoLayout();
        }
        // The controllers come from the layout that was just bound, so they can only be wired
        // after the switch.
        if (playerController != null) {
            playerController.setPlayer(presenter.getMediaPlayer());
            playerController.setPresenter(controlsPresenter);
        }
        if (playerContentController != null) {
            playerContentController.bindPresenter(controlsPresenter);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // The title and chapter views are optional and may be missing from the current layout.
        // When present, the text is set through a post on the view.
        if (titleName != null) {
            titleName.post(() -> setTitleText(title));
        }
    }

    @Override
    public void updateChapterName(String chapterName) {
        if (this.chapterName != null) {
            this.chapterName.post(() -> setChapterText(chapterName));
        }
    }

    @Override
    public void refreshChapters() {
        // Reloads the chapter list into the overlay and opens it.
        exoOverlayView.setChapterAdapter(controlsPresenter.getChapterAdapter());
        exoOverlayView.showOverlay();
    }

    @Override
    public void showBookmarkDialog() {
        // Opening the dialog pauses playback only when a controller exists. isAdded prevents a
        // second show while the dialog is already attached.
        if (playerController != null) {
            presenter.getMediaPlayer().setPlayWhenReady(false);
        }
        if (bookmarkDialog != null && !bookmarkDialog.isAdded()) {
            bookmarkDialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 when there is no player, as getPosition does.
        return presenter.getMediaPlayer() != null ? presenter.getMediaPlayer().getDuration() : 0L;
    }

    @Override
    public void showSleepTimerDialog() {
        // A layout must have been shown first, because showAudioLayout and showVideoLayout create
        // this dialog.
        sleeperDialog.showTimerDialog(getSupportFragmentManager());
    }

    @Override
    public long getPosition() {
        return presenter.getMediaPlayer() != null ? presenter.getMediaPlayer().getCurrentPosition() : 0L;
    }

    /**
     * Ignored once the activity is destroyed. Fixed durations add to the time already left. For
     * example, 5 min left plus 10 chosen gives 15 min; after the end of the chapter they count from
     * 0 instead. The countdown starts right away only while playing.
     */
    @Override
    public void onSleepTimerSelected(long millis) {
        if (isDestroyed()) {
            return;
        }
        // Cancelling clears every timer field, stops any countdown and refreshes the displays.
        if (millis == SleeperTimerDialogFragment.TIMER_CANCEL) {
            remainingSleepMs = 0;
            sleepAtChapterEnd = false;
            pendingTimerRestart = false;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            updateSleepUi();
        } else if (millis == SleeperTimerDialogFragment.TIMER_END_OF_CHAPTER) {
            // End of chapter stores the duration but starts no countdown. onChapterEnded stops
            // playback when the chapter finishes.
            remainingSleepMs = presenter.getMediaPlayer().getDuration();
            sleepAtChapterEnd = true;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            updateSleepUi();
        } else {
            remainingSleepMs = (sleepAtChapterEnd ? 0 : remainingSleepMs) + millis;
            sleepAtChapterEnd = false;
            // The controller decides whether playback is running. Without one, the timer waits for
            // the next playing=true in applyPlayingState.
            if (playerController != null && playerController.isPlaying()) {
                startSleepTimer(remainingSleepMs);
            } else {
                pendingTimerRestart = true;
                updateSleepUi();
            }
        }
        onMediaUpdated();
    }

    @Override
    public void setResumePosition(long positionMillis) {
        pendingSeekMs = positionMillis;
    }

    /**
     * Called before new media is bound. It resets the controls presenter, removes hideRunnable
     * from the handler field and nulls that field, and posts the loading view and the clearing of
     * the container. It then hides the video surface and drops both layouts, so the next mode
     * change inflates fresh ones. It does nothing without a player.
     */
    public void stopMedia() {
        if (presenter.getMediaPlayer() == null) {
            return;
        }
        controlsPresenter.reset();
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
        handler = null;
        loadingView.post(() -> showLoadingView());
        mediaContainer.post(() -> clearMediaContainer());
        releasePlayer();
        playerView.setVisibility(View.GONE);
        firstLoad = true;
        audioView = null;
        videoView = null;
    }

    @Override
    public void playMedia(String mediaUrl) {
        // The controller is told to play only when playback is not locked; the presenter receives
        // the URL either way.
        if (!playbackLocked && playerController != null) {
            playerController.setPlayWhenReady(true);
        }
        controlsPresenter.playMedia(mediaUrl);
    }

    @Override
    public void loadMedia(String mediaUrl, long startPositionMs) {
        // Closes the overlay and makes sure the loading view is up before playback starts at
        // startPositionMs.
        exoOverlayView.hideOverlay();
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.post(() -> showLoadingView());
        }
        startPlayback(
                getIntent().getBooleanExtra("is_ocs", false),
                Uri.parse(mediaUrl),
                startPositionMs
        );
    }

    /**
     * Moves the position by the jump, in seconds (negative goes back). A sleep timer set to the
     * end of the chapter keeps the time left to it.
     */
    @Override
    public void skipBy(long seconds) {
        if (presenter.getMediaPlayer() == null) {
            return;
        }
        if (sleepAtChapterEnd) {
            // For example, a jump of 30 s subtracts 30000 ms from the time left, and a jump of -15
            // s adds 15000 ms.
            remainingSleepMs -= seconds * 1000L;
        }
        // Both the read of the current position and the seek run together on the UI thread.
        runOnUiThread(() -> presenter.getMediaPlayer().seekTo(presenter.getMediaPlayer().getCurrentPosition() + seconds * 1000L));
    }

    @Override
    public void onChapterEnded() {
        // An end-of-chapter timer takes priority: playback pauses, the mode is cleared and the
        // next chapter is not loaded.
        if (sleepAtChapterEnd) {
            presenter.getMediaPlayer().setPlaying(false);
            sleepAtChapterEnd = false;
            sleeperDialog.resetTimer();
            return;
        }
        // On the last chapter, playback pauses and the loading view is hidden; otherwise the next
        // chapter is requested.
        if (controlsPresenter != null && controlsPresenter.isLastChapter()) {
            loadingView.setVisibility(View.GONE);
            presenter.getMediaPlayer().setPlaying(false);
        } else if (controlsPresenter != null) {
            controlsPresenter.nextChapter();
        }
    }

    @Override
    public void togglePlayback() {
        if (presenter.getMediaPlayer() != null) {
            // Starts playback when the player is not set to play. When it already is, the method
            // only saves the position and does not pause.
            if (!presenter.getMediaPlayer().getExoPlayer().getPlayWhenReady()) {
                presenter.getMediaPlayer().setPlaying(true);
            } else {
                controlsPresenter.savePlaybackPosition();
            }
        }
        // A stored resume position is applied after either branch, and only when a player exists.
        if (pendingSeekMs != 0 && presenter.getMediaPlayer() != null) {
            presenter.getMediaPlayer().seekTo(pendingSeekMs);
            pendingSeekMs = 0;
        }
    }
}
