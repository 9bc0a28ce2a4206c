package velvitro.reader.media.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.velvitro.mirasur.R;

/**
 * The player's content buttons: chapters, add a bookmark, the sleep timer (with the time it has
 * left) and the speed, which steps through SPEEDS.
 */
public class PlayerContentController extends LinearLayout {
    /**
     * Tap order: up to 2x, then 0.75x, then back to 1x. Index 0 is the starting speed and the
     * first label.
     */
    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f, 0.75f};

    private final TextView sleepLabel;
    private final TextView speedButton;
    private PlayerActions presenter;
    /**
     * An index into SPEEDS, not the speed itself. It starts at 0, which is 1x.
     */
    private int speed;

    public PlayerContentController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_player_content_controller, this, true);
        sleepLabel = findViewById(R.id.content_sleep_label);
        speedButton = findViewById(R.id.content_speed);
        findViewById(R.id.content_chapters).setOnClickListener(v -> act(() -> presenter.showChapters()));
        findViewById(R.id.content_bookmark).setOnClickListener(v -> act(() -> presenter.showBookmarkDialog()));
        findViewById(R.id.content_sleep).setOnClickListener(v -> act(() -> presenter.showSleepTimerDialog()));
        speedButton.setOnClickListener(v -> act(() -> {
            // Wraps around: from index 4 (0.75x), a tap goes back to index 0 (1x).
            speed = (speed + 1) % SPEEDS.length;
            speedButton.setText(getContext().getString(R.string.player_speed, SPEEDS[speed]));
            presenter.setSpeed(SPEEDS[speed]);
        }));
        speedButton.setText(getContext().getString(R.string.player_speed, SPEEDS[0]));
    }

    private void act(Runnable action) {
        // Taps before bindPresenter do nothing, and the speed does not advance either.
        if (presenter != null) {
            action.run();
        }
    }

    public void bindPresenter(PlayerActions presenter) {
        this.presenter = presenter;
    }

    /** The video layout leaves out the chapters, which only audio has. */
    public void setMode(int mode) {
        // Chapters are hidden only in video. Any other value, MODE_DEFAULT included, shows them.
        findViewById(R.id.content_chapters).setVisibility(mode == ExoPlayerMotionView.MODE_VIDEO ? GONE : VISIBLE);
    }

    /** Shows the minutes left, or the end of the chapter, or nothing when the timer is off. */
    public void updateSleepTimer(boolean endOfChapter, long remainingMs) {
        // End of chapter takes precedence over any remaining time.
        if (endOfChapter) {
            sleepLabel.setText(R.string.sleep_timer_end_of_chapter);
        } else if (remainingMs > 0) {
            // Rounded up to whole seconds, so 1 ms left shows 0:01, and 61,500 ms shows 1 minute 2
            // seconds.
            long seconds = (remainingMs + 999) / 1000;
            sleepLabel.setText(getContext().getString(R.string.STRING_LABEL_TIME_MINUTES_SECONDS, (int) (seconds / 60), (int) (seconds % 60)));
        } else {
            // Zero or negative time means the timer is off, so the label is cleared.
            sleepLabel.setText("");
        }
    }
}
