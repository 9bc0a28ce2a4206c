/*
 * Runs the audiobook player screen around an AudioPlayer created in onPostCreate. That same object
 * is given to the player controller, content controller and overlay as their presenter, and to
 * FindawayPresenter. Views are bound in onCreate, so onPostCreate and every method that calls
 * player without a null check need that order. The sleep timer spreads its state over
 * sleepTimerActive (end-of-chapter mode), sleepTimeLeft, a CountDownTimer and resumeTimerPending,
 * and the dialog is updated as that state changes. Media key codes arrive through update and go to
 * the player.
 */
package velvitro.reader.findaway.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.audioengine.mobile.PlaybackEvent;

import java.util.List;
import java.util.Observable;

import app.feature.findaway.player.AudioPlayer;

import velvitro.reader.base.view.BaseActivity;
import velvitro.reader.findaway.view.constants.IntentKeys;
import velvitro.reader.media.view.MediaPlayerListener;
import velvitro.reader.media.view.presenter.MediaPresenter;
import velvitro.reader.media.view.widgets.BookmarkDialogFragment;
import velvitro.reader.media.view.widgets.ExoPlayerMotionView;
import velvitro.reader.media.view.widgets.PlayerContentController;
import velvitro.reader.media.view.widgets.PlayerController;
import velvitro.reader.media.view.widgets.SleeperTimerDialogFragment;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.glide.GlideHelper;
import velvitro.reader.utils.widgets.NotTouchableLoadingView;
import velvitro.reader.utils.widgets.ThumbnailImageView;

public class FindawayActivity extends BaseActivity<FindawayPresenter> implements FindawayView, MediaPlayerListener,
        SleeperTimerDialogFragment.SleepTimerListener, BookmarkDialogFragment.BookmarkListener {
    private FindawayPresenter presenter;

    @BindView(es.velvitro.mirasur.R.id.horizontal_guideline)
    Guideline horizontalGuideline;

    @BindView(es.velvitro.mirasur.R.id.info_thumbnail)
    ThumbnailImageView infoThumbnail;

    @BindView(es.velvitro.mirasur.R.id.title_name)
    TextView titleName;

    @BindView(es.velvitro.mirasur.R.id.chapter_name)
    TextView chapterName;

    @BindView(es.velvitro.mirasur.R.id.player_content_controller)
    PlayerContentController playerContentController;

    @BindView(es.velvitro.mirasur.R.id.player_controller)
    PlayerController playerController;

    @BindView(es.velvitro.mirasur.R.id.media_controller)
    ConstraintLayout mediaController;

    @BindView(es.velvitro.mirasur.R.id.exo_overlay_view)
    ExoPlayerMotionView exoOverlayView;

    @BindView(es.velvitro.mirasur.R.id.loading_view)
    NotTouchableLoadingView loadingView;

    @BindString(es.velvitro.mirasur.R.string.STRING_CHAPTER_READ_FORMAT)
    String chapterFormat;

    /**
     * Created in onPostCreate; methods without a null check, such as onBackPressed and onPause,
     * need it to exist.
     */
    private AudioPlayer player;
    /**
     * True only in end-of-chapter mode. A cancel, a duration choice, the countdown finishing or
     * stopAtEndRunnable all set it back to false.
     */
    private boolean sleepTimerActive;
    /**
     * Milliseconds still to run; each tick of the countdown overwrites it, so a restart continues
     * from the last tick.
     */
    private long sleepTimeLeft;
    private CountDownTimer sleepTimer;
    private SleeperTimerDialogFragment sleeperDialog;
    private BookmarkDialogFragment bookmarkDialog;

    /**
     * Set when a duration is chosen while paused; the next unpause in onSleepPauseChanged starts
     * the countdown.
     */
    private boolean resumeTimerPending = false;
    private Runnable stopAtEndRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only when the position is at most 1000, that is, right after playback moved to
            // a new item, and then ends end-of-chapter mode.
            if (player.getCurrentPosition() <= 1000) {
                player.pause();
                sleepTimerActive = false;
                sleeperDialog.resetTimer();
            }
        }
    };

    @Override
    public void seekToSeconds(long seconds) {
        // Nothing to do.
    }

    @Override
    public void loadMedia(String mediaId, long startPositionMs) {
        // Nothing to do.
    }

    @Override
    public long getDuration() {
        // Always reports 0.
        return 0;
    }

    @Override
    public void onPlaybackStopped() {
        // Nothing to do.
    }

    @Override
    public void setPlaybackLocked(boolean locked) {
        // Nothing to do.
    }

    @Override
    public void skipBy(long time) {
        // Nothing to do.
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Nothing to do.
    }

    @Override
    public void attachPlayer() {
        // Nothing to do.
    }

    @Override
    public void onModeChanged(int mode) {
        // Nothing to do.
    }

    @Override
    public void setResumePosition(long position) {
        // Nothing to do.
    }

    @Override
    public void onPlaybackEvent(PlaybackEvent event) {
        // Nothing to do.
    }

    @Override
    public void onPlaybackError(PlaybackEvent event) {
        // Nothing to do.
    }

    @Override
    public void setContentAccessible(boolean isAccessible) {
        // Hiding descendants removes the whole window content from accessibility services while
        // access is off.
        getWindow().getDecorView().setImportantForAccessibility(isAccessible ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @Override
    public void togglePlayback() {
        // Despite its name, this only hides the spinner; the player's state is left unchanged.
        loadingView.post(this::hideLoadingSpinner);
    }

    @Override
    public void loadThumbnail(String thumbnailUrl) {
        GlideHelper
                .getInstance().getRequestManager().load(thumbnailUrl)
                .centerCrop().into(infoThumbnail);
    }

    @Override
    public void updateChapterName(String chapterName) {
        if (this.chapterName != null) {
            // The text is posted so the bound view is changed on the main thread; a null view
            // before binding is skipped.
            this.chapterName.post(() -> setChapterText(chapterName));
        }
        // A new chapter name is treated as playing, which also hides the spinner.
        showPlayingState(true);
    }

    @Override
    public void refreshChapters() {
        // The overlay is pointed at the player's chapter list before it is shown.
        exoOverlayView.setChapterAdapter(this.player.getChapterAdapter());
        exoOverlayView.showOverlay();
    }

    @Override
    public void loadSource(String source) {
        // Ignored before onPostCreate has created the player.
        if (player != null) {
            player.loadSource(source);
        }
    }

    @Override
    protected FindawayPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void processIntent(Intent newIntent) {
        // Only replaces the stored intent; loadFromIntent reads the source from it later.
        setIntent(newIntent);
    }

    @Override
    public void setBookmarks(List<Integer> bookmarks) {
        if (playerController != null) {
            playerController.setBookmarks(bookmarks);
        }
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    protected void loadFromIntent() {
        String source = getIntent().getStringExtra(IntentKeys.SOURCE_KEY);
        loadContent(source);
    }

    @Override
    public void onSleepTimerSelected(long timeInMilis) {
        // A cancel clears every piece of timer state, including a countdown still waiting for
        // playback to resume.
        if (timeInMilis == SleeperTimerDialogFragment.TIMER_CANCEL) {
            sleepTimeLeft = 0;
            sleepTimerActive = false;
            resumeTimerPending = false;
            if (sleepTimer != null) {
                sleepTimer.cancel();
                sleepTimer = null;
            }
            updateSleepTimerUi();
        } else if (timeInMilis == SleeperTimerDialogFragment.TIMER_END_OF_CHAPTER) {
            // End of chapter uses the player's remaining time only for display; no countdown runs,
            // and pausing is left to onChapterEnded and onPauseRequested.
            this.sleepTimeLeft = this.player.getRemainingTime();
            sleepTimerActive = true;
            if (sleepTimer != null) {
                sleepTimer.cancel();
                sleepTimer = null;
            }
            updateSleepTimerUi();
        } else {
            // Durations add up: choosing 10 then 5 minutes leaves 15 minutes, because the value is
            // added to what remains. After the end of the chapter they count from 0 instead.
            sleepTimeLeft = (sleepTimerActive ? 0 : sleepTimeLeft) + timeInMilis;
            sleepTimerActive = false;

            // The countdown runs only while playing; otherwise it is held until
            // onSleepPauseChanged reports a resume.
            boolean isPlaying = playerController.isPlaying();
            if (isPlaying) {
                startSleepTimer(sleepTimeLeft);
            } else {
                resumeTimerPending = true;
                updateSleepTimerUi();
            }
        }
        // After any choice, this posts the start-of-item check when end-of-chapter mode is on.
        onMediaUpdated();
    }

    @Override
    public void onSleepPauseChanged(boolean paused) {
        // Cancelling keeps the object non-null, so the resume branch below restarts it. Example:
        // paused with 6 minutes 30 seconds left, resuming starts a new 6 minute 30 second
        // countdown.
        if (paused && sleepTimer != null) {
            sleepTimer.cancel();
            return;
        }

        if (sleepTimer != null || resumeTimerPending) {
            resumeTimerPending = false;
            startSleepTimer(sleepTimeLeft);
        }
    }

    private void startSleepTimer(long timeLeft) {
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        // Ticks once a second; each tick copies the remaining time into sleepTimeLeft and
        // refreshes the controller and dialog.
        sleepTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sleepTimeLeft = millisUntilFinished;
                updateSleepTimerUi();
            }

            @Override
            public void onFinish() {
                // Clearing the timer here stops a later resume from starting it again.
                sleepTimer = null;
                sleepTimeLeft = 0;
                playerContentController.updateSleepTimer(false, 0);
                player.pause();
                sleepTimerActive = false;
                sleeperDialog.resetTimer();
            }
        };
        sleepTimer.start();
    }

    private void updateSleepTimerUi() {
        // The controller is always updated; the dialog only if it has been created.
        playerContentController.updateSleepTimer(sleepTimerActive, sleepTimeLeft);
        if (sleeperDialog != null) {
            sleeperDialog.updateTimer(sleepTimerActive, sleepTimeLeft);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Android's audio focus loss codes are negative and gains are positive, so any loss pauses
        // the player and a gain does nothing here.
        if (player != null && focusChange < 0) {
            player.pause();
        }
    }

    @Override
    public void onPlayerReady() {
        if (playerController != null) {
            playerController.refresh();
        }
    }

    @Override
    public void onChapterEnded() {
        // Outside end-of-chapter mode the player moves on to the next chapter; in that mode it
        // does not advance, and the dialog's timer is reset.
        if (!sleepTimerActive) {
            player.next();
            return;
        }
        sleeperDialog.resetTimer();
    }

    @Override
    public long getPosition() {
        if (player != null) {
            // The position is narrowed to int before being returned as a long.
            return (int) player.getCurrentPosition();
        }
        return 0;
    }


    @Override
    public void bindPlayer() {
        exoOverlayView.bindPresenter(player);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        showPlayingState(isPlaying);
        runOnUiThread(() -> setControllerPlaying(isPlaying));
    }

    @Override
    public void showBookmarkDialog() {
        // Playback is paused before the dialog opens; the dialog is not shown again while it is
        // already added.
        player.pause();
        if (bookmarkDialog != null && !bookmarkDialog.isAdded()) {
            bookmarkDialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onBookmarkAdded(String title) {
        player.addBookmark(title);
    }

    @Override
    public void hideOverlayControls() {
        exoOverlayView.hideOverlay();
    }

    @Override
    public void onMediaUpdated() {
        if (sleepTimerActive) {
            // Posting defers the position check until the current update has been handled, on the
            // calling thread's looper.
            new Handler().post(stopAtEndRunnable);
        }
    }

    @Override
    public void showSleepTimerDialog() {
        sleeperDialog.showTimerDialog(getSupportFragmentManager());
    }

    @Override
    public void onPauseRequested() {
        // Same split as onChapterEnded: the player pauses only outside end-of-chapter mode.
        if (!sleepTimerActive) {
            player.pause();
            return;
        }
        sleeperDialog.resetTimer();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (this.titleName != null) {
            this.titleName.post(() -> setTitleText(title));
        }
    }

    @OnClick
    public void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Statistics are saved before the activity finishes with RESULT_OK.
        player.saveStatistics();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(es.velvitro.mirasur.R.layout.exo_findaway_player_activity);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onPause() {
        // The player is told about the pause before the base class handles it.
        player.onPause();
        super.onPause();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Built here, after onCreate has bound the views that receive it; FindawayPresenter is
        // created last, once the player is wired in.
        player = new AudioPlayer(this);
        playerController.setPlayer(player);
        playerController.setPresenter(player);
        playerContentController.bindPresenter(player);
        exoOverlayView.setMode(ExoPlayerMotionView.MODE_DEFAULT);

        // Each dialog is created once per activity and reused on later opens.
        sleeperDialog = SleeperTimerDialogFragment.newInstance(ExoPlayerMotionView.MODE_DEFAULT);
        sleeperDialog.setListener(this);
        bookmarkDialog = BookmarkDialogFragment.newInstance(ExoPlayerMotionView.MODE_DEFAULT);
        bookmarkDialog.setListener(this);
        presenter = new FindawayPresenter(this, player);
    }

    @Override
    public void showPlayingState(boolean isPlaying) {
        super.showPlayingState(isPlaying);

        if (playerController != null) {
            runOnUiThread(() -> setControllerPlaying(isPlaying));
        }
        // Playing always hides the spinner. Not playing shows it only when it is hidden and the
        // player is buffering.
        if (isPlaying) {
            loadingView.post(this::hideLoadingSpinner);
        } else if (loadingView.getVisibility() == View.GONE && this.player.isBuffering()) {
            loadingView.post(this::showLoadingSpinner);
        }
    }

    private void hideLoadingSpinner() {
        loadingView.setVisibility(View.GONE);
    }

    private void showLoadingSpinner() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @OnClick
    public void showBookmarkButtonClick(View view) {
        exoOverlayView.setBookmarkAdapter(this.player.getBookmarkAdapter());
        exoOverlayView.showOverlay();
    }

    private void setChapterText(String chapter) {
        // The chapter string is reduced to its digits before being placed into the format.
        chapterName.setText(String.format(chapterFormat,
                ReaderUtils.parseDigits(chapter)));
    }

    private void setTitleText(String title) {
        titleName.setText(title);
    }

    private void setControllerPlaying(boolean isPlaying) {
        playerController.setPlayingState(isPlaying);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only Integer arguments are treated as key codes; anything else is ignored. The
        // play/pause key always means play here.
        if (arg instanceof Integer) {
            int keycode = (Integer) arg;
            switch (keycode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    if (player != null) {
                        player.play(true);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    if (player != null) {
                        player.pause();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    if (player != null) {
                        player.next();
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if (player != null) {
                        player.previous();
                    }
                    break;
            }
        }
    }
}
