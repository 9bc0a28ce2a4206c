package velvitro.reader.base.view;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.WindowManager;

import java.util.Observer;

import velvitro.reader.media.view.presenter.MediaPresenter;
import velvitro.reader.utils.player.MediaButtonHeadphoneReceiver;

/**
 * Base of the players' screens: a presenter that plays the media, the media keys of a headset
 * (while the screen is in front) and the audio focus.
 */
public abstract class BaseActivity<P extends MediaPresenter> extends app.ui.navigation.BaseActivity
        implements Observer, AudioManager.OnAudioFocusChangeListener {

    /**
     * Set on the first onResume only, so the intent's media loads once, though onResume runs again
     * after every pause.
     */
    private boolean loaded;

    protected abstract P getPresenter();

    /**
     * Reads the media to play from the screen's intent; called once the screen is set up.
     */
    protected abstract void loadFromIntent();

    /**
     * A new intent for the screen already open.
     */
    protected void processIntent(Intent intent) {
        // Only stores the intent so getIntent() returns it. loadFromIntent does not run again,
        // because loaded is already true.
        setIntent(intent);
    }

    /**
     * Sets up the screen once its views are bound: the volume keys set the media's volume.
     */
    protected void initView() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so only the screen in front gets the headset's keys.
        MediaButtonHeadphoneReceiver.KEYS.addObserver(this);
        if (!loaded) {
            loaded = true;
            loadFromIntent();
        }
    }

    @Override
    public void onPause() {
        // Removed before super.onPause(). The shared KEYS observable would otherwise keep this
        // screen after it is paused.
        MediaButtonHeadphoneReceiver.KEYS.deleteObserver(this);
        super.onPause();
    }

    /**
     * Keeps the screen on while the media plays.
     */
    public void showPlayingState(boolean playing) {
        // The window's flags are changed on the UI thread, whatever thread reports the state.
        runOnUiThread(() -> {
            if (playing) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    public void startPlayback(boolean isOcs, Uri uri, long positionMs) {
        getPresenter().startPlayback(isOcs, uri, positionMs);
    }

    public void playMedia(String mediaUrl) {
        // Plays from the start, with isOcs false.
        startPlayback(false, Uri.parse(mediaUrl), 0);
    }

    protected void loadContent(String source) {
        getPresenter().loadContent(source);
    }
}
