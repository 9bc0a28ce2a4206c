/*
 * Wires ExoPlayerActivity's view fields and listeners to a root view and undoes the wiring on
 * unbind. The player view, loading view, media container and overlay are required and looked up
 * through findRequiredView. The title, chapter and both controllers are optional and may stay
 * null. The back and bookmark buttons get click listeners only when the root view contains them.
 */
package velvitro.reader.media.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import es.velvitro.mirasur.R;

import velvitro.reader.media.view.widgets.ExoPlayerMotionView;
import velvitro.reader.media.view.widgets.PlayerContentController;
import velvitro.reader.media.view.widgets.PlayerController;
import velvitro.reader.utils.widgets.NotTouchableLoadingView;

public class ExoPlayerActivity_ViewBinding implements Unbinder {
    private ExoPlayerActivity target;

    private View viewPlayerView;

    private View viewMediaContainer;

    private View viewBackButton;

    private View viewShowBookmark;

    @SuppressLint("ClickableViewAccessibility")
    public ExoPlayerActivity_ViewBinding(ExoPlayerActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.player_view, "field 'playerView' and method 'hideShowMediaController'");
        target.playerView = Utils.castView(view, R.id.player_view, "field 'playerView'", PlayerView.class);
        viewPlayerView = view;
        // Touches on the player view and on the media container both go to
        // hideShowMediaController. Returning true consumes every event, including the moves and
        // ups that the handler ignores.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionevent) {
                target.hideShowMediaController(view, motionevent);
                return true;
            }
        }
        );
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", NotTouchableLoadingView.class);
        view = Utils.findRequiredView(source, R.id.media_container, "field 'mediaContainer' and method 'hideShowMediaController'");
        target.mediaContainer = Utils.castView(view, R.id.media_container, "field 'mediaContainer'", FrameLayout.class);
        viewMediaContainer = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionevent) {
                target.hideShowMediaController(view, motionevent);
                return true;
            }
        }
        );
        target.exoOverlayView = Utils.findRequiredViewAsType(source, R.id.exo_overlay_view, "field 'exoOverlayView'", ExoPlayerMotionView.class);
        target.titleName = Utils.findOptionalViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.chapterName = Utils.findOptionalViewAsType(source, R.id.chapter_name, "field 'chapterName'", TextView.class);
        target.playerController = Utils.findOptionalViewAsType(source, R.id.player_controller, "field 'playerController'", PlayerController.class);
        target.playerContentController = Utils.findOptionalViewAsType(source, R.id.player_content_controller, "field 'playerContentController'", PlayerContentController.class);
        view = source.findViewById(R.id.back_button);
        viewBackButton = view;
        if (view != null) {
            // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so
            // a quick double tap reaches onBackButtonClick only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onBackButtonClick(view);
                }
            }
            );
        }
        view = source.findViewById(R.id.show_bookmark);
        viewShowBookmark = view;
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.showBookmarkButtonClick(view);
                }
            }
            );
        }
    }

    @Override
    public void unbind() {
        ExoPlayerActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.playerView = null;
        target.loadingView = null;
        target.mediaContainer = null;
        target.exoOverlayView = null;
        target.titleName = null;
        target.chapterName = null;
        target.playerController = null;
        target.playerContentController = null;

        // Listeners are removed from the stored views, so later touches no longer reach the
        // activity.
        viewPlayerView.setOnTouchListener(null);
        viewPlayerView = null;
        viewMediaContainer.setOnTouchListener(null);
        viewMediaContainer = null;
        // The optional buttons are cleared only if they were found during binding.
        if (viewBackButton != null) {
            viewBackButton.setOnClickListener(null);
            viewBackButton = null;
        }
        if (viewShowBookmark != null) {
            viewShowBookmark.setOnClickListener(null);
            viewShowBookmark = null;
        }
    }
}
