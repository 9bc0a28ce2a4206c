package velvitro.reader.media.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The overlay over a player that lists its chapters or its bookmarks. A tap outside the list
 * closes it; while it shows, the content under it is not read out.
 */
public class ExoPlayerMotionView extends FrameLayout {
    /**
     * Audio and video use the same numbers as MediaPresenter's modes: 1 is audio, 2 is video.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_AUDIO = 1;
    public static final int MODE_VIDEO = 2;

    private final RecyclerView list;
    private PlayerActions actions;
    private int mode = MODE_DEFAULT;

    public ExoPlayerMotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(Color.WHITE);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A tap on the frame around the list closes the overlay.
        setOnClickListener(v -> hideOverlay());
        // Starts hidden until showOverlay is called.
        setVisibility(GONE);
    }

    /** The video overlay is dimmed over the picture; the audio ones are plain. */
    public void setMode(int mode) {
        this.mode = mode;
        // Alpha 0xB0 (176 of 255, about 69%) for video, and 0x60 (96, about 38%) for any other
        // mode.
        setBackgroundColor(mode == MODE_VIDEO ? 0xB0000000 : 0x60000000);
    }

    /**
     * Chapters and bookmarks share one list, so setting either adapter replaces the other.
     */
    public void setChapterAdapter(RecyclerView.Adapter<?> adapter) {
        list.setAdapter(adapter);
    }

    public void setBookmarkAdapter(RecyclerView.Adapter<?> adapter) {
        list.setAdapter(adapter);
    }

    public void bindPresenter(PlayerActions actions) {
        this.actions = actions;
    }

    public void showOverlay() {
        setVisibility(VISIBLE);
        // Raises the overlay above its siblings in this parent.
        bringToFront();
        if (actions != null) {
            // Hides the content under the overlay from accessibility services, and hideOverlay
            // gives it back.
            actions.setContentAccessible(false);
        }
    }

    public void hideOverlay() {
        setVisibility(View.GONE);
        if (actions != null) {
            actions.setContentAccessible(true);
        }
    }
}
