/*
 * Binds transport buttons and a seek bar to a Playback and a PlayerActions: play and pause go to
 * the Playback directly, while jumps and chapter moves go to the presenter, and dragging the bar
 * seeks. setPlayingState starts or stops a self-reposting refresher that rereads the position and
 * duration each second. refresh also places one marker view per bookmark time over the bar, in
 * proportion to the duration. Call release when leaving, so the refresher stops and the player is
 * dropped.
 */
package velvitro.reader.media.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import es.velvitro.mirasur.R;

/**
 * The transport controls of a player: the position bar with a marker at each bookmark, play or
 * pause, jumps back and forward, and the previous and next chapter. The bar follows the position
 * once a second while the controls are attached.
 */
public class PlayerController extends LinearLayout {
    /** The jump of the back and forward buttons, in seconds. */
    public static final long SKIP_SECONDS = 15;
    private static final long REFRESH_MS = 1000;

    private final SeekBar seekBar;
    private final FrameLayout markers;
    private final ImageButton playButton;
    private Playback player;
    private PlayerActions presenter;
    private boolean playing;
    private List<Integer> bookmarks = new ArrayList<>();

    /**
     * Reposts itself after each run, so it keeps going until removeCallbacks; setPlayingState
     * removes it before posting, so only one copy is ever queued.
     */
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
            postDelayed(this, REFRESH_MS);
        }
    };

    public PlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_player_controller, this, true);
        seekBar = findViewById(R.id.controller_seek);
        markers = findViewById(R.id.controller_markers);
        playButton = findViewById(R.id.controller_play);
        playButton.setOnClickListener(v -> {
            if (player != null) {
                // Reads the player's own state rather than the playing field to decide which way
                // to toggle.
                player.setPlaying(!player.isPlaying());
            }
        });
        findViewById(R.id.controller_rewind).setOnClickListener(v -> act(() -> presenter.skipBy(-SKIP_SECONDS)));
        findViewById(R.id.controller_forward).setOnClickListener(v -> act(() -> presenter.skipBy(SKIP_SECONDS)));
        findViewById(R.id.controller_previous).setOnClickListener(v -> act(() -> presenter.previousChapter()));
        findViewById(R.id.controller_next).setOnClickListener(v -> act(() -> presenter.nextChapter()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the patron's touches seek; progress set by refresh arrives with fromUser
                // false, so it is never sent back to the player.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private void act(Runnable action) {
        if (presenter != null) {
            action.run();
        }
    }

    public void setPlayer(Playback player) {
        this.player = player;
        refresh();
    }

    public void setPresenter(PlayerActions presenter) {
        this.presenter = presenter;
    }

    /** Shows pause while playing and play otherwise, and follows the position while playing. */
    public void setPlayingState(boolean playing) {
        this.playing = playing;
        playButton.setImageResource(playing ? R.drawable.ic_player_pause : R.drawable.ic_player_play);
        playButton.setContentDescription(getContext().getString(playing ? R.string.player_pause : R.string.player_play));
        removeCallbacks(refresher);
        if (playing) {
            post(refresher);
        }
    }

    public boolean isPlaying() {
        // Without a player, falls back to the last state given to setPlayingState.
        return player != null ? player.isPlaying() : playing;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlaying(playWhenReady);
        }
    }

    /** The bookmarks' times in ms; each gets a marker over the bar. */
    public void setBookmarks(List<Integer> bookmarks) {
        // A null list becomes empty, so refresh can index it without checks.
        this.bookmarks = bookmarks != null ? bookmarks : new ArrayList<>();
        markers.removeAllViews();
        // Markers are matched to bookmarks by index; refresh sets their horizontal positions.
        for (int i = 0; i < this.bookmarks.size(); i++) {
            View marker = new View(getContext());
            marker.setBackgroundResource(R.color.player_bookmark_marker);
            markers.addView(marker, new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.player_marker_width), FrameLayout.LayoutParams.MATCH_PARENT));
        }
        refresh();
    }

    /** Brings the bar and the markers to the player's position and duration. */
    public void refresh() {
        if (player == null) {
            return;
        }
        int duration = (int) player.getDuration();
        seekBar.setMax(duration);
        seekBar.setProgress((int) player.getCurrentPosition());
        int width = markers.getWidth();
        for (int i = 0; i < markers.getChildCount() && i < bookmarks.size(); i++) {
            // Example: a 600 px wide strip, a bookmark at 30000 ms and a 120000 ms duration put
            // the marker at 600 * 30000 / 120000 = 150 px. With a duration of 0, each marker stays
            // at 0; the width is 0 until layout has measured the view.
            markers.getChildAt(i).setTranslationX(duration > 0 ? (float) width * bookmarks.get(i) / duration : 0);
        }
    }

    /**
     * Stops following the position but keeps the player, so setPlayingState(true) resumes
     * following.
     */
    public void pause() {
        removeCallbacks(refresher);
    }

    public void release() {
        removeCallbacks(refresher);
        // After release, refresh returns at once and play taps do nothing until setPlayer is
        // called.
        player = null;
    }
}
