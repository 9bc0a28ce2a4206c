/*
 * Binds the player activity's views, sets click listeners for the back and bookmark buttons, and
 * reads the chapter format string from resources. Each required lookup throws if the layout lacks
 * that id, and the text given to it names the field or method for that error. Unbind clears the
 * view fields, removes both listeners and may run once. The format string is not cleared.
 */
package velvitro.reader.findaway.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.media.view.widgets.ExoPlayerMotionView;
import velvitro.reader.media.view.widgets.PlayerContentController;
import velvitro.reader.media.view.widgets.PlayerController;
import velvitro.reader.utils.widgets.NotTouchableLoadingView;
import velvitro.reader.utils.widgets.ThumbnailImageView;

public class FindawayActivity_ViewBinding implements Unbinder {
    private FindawayActivity target;

    /**
     * Kept so unbind can remove the listener it set.
     */
    private View viewBackButton;

    /**
     * Kept so unbind can remove the listener it set.
     */
    private View viewShowBookmark;

    public FindawayActivity_ViewBinding(FindawayActivity findawayActivity, View view) {
        this.target = findawayActivity;
        findawayActivity.horizontalGuideline = Utils.findRequiredViewAsType(view, R.id.horizontal_guideline, "field 'horizontalGuideline'", Guideline.class);
        findawayActivity.infoThumbnail = Utils.findRequiredViewAsType(view, R.id.info_thumbnail, "field 'infoThumbnail'", ThumbnailImageView.class);
        findawayActivity.titleName = Utils.findRequiredViewAsType(view, R.id.title_name, "field 'titleName'", TextView.class);
        findawayActivity.chapterName = Utils.findRequiredViewAsType(view, R.id.chapter_name, "field 'chapterName'", TextView.class);
        findawayActivity.playerContentController = Utils.findRequiredViewAsType(view, R.id.player_content_controller, "field 'playerContentController'", PlayerContentController.class);
        findawayActivity.playerController = Utils.findRequiredViewAsType(view, R.id.player_controller, "field 'playerController'", PlayerController.class);
        findawayActivity.mediaController = Utils.findRequiredViewAsType(view, R.id.media_controller, "field 'mediaController'", ConstraintLayout.class);
        findawayActivity.exoOverlayView = Utils.findRequiredViewAsType(view, R.id.exo_overlay_view, "field 'exoOverlayView'", ExoPlayerMotionView.class);
        findawayActivity.loadingView = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loadingView'", NotTouchableLoadingView.class);
        viewBackButton = Utils.findRequiredView(view, R.id.back_button, "method 'onBackButtonClick'");
        // ButterKnife's debouncing listener drops a click that arrives right after another, so one
        // tap calls onBackButtonClick once.
        viewBackButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                findawayActivity.onBackButtonClick();
            }
        });
        viewShowBookmark = Utils.findRequiredView(view, R.id.show_bookmark, "method 'showBookmarkButtonClick'");
        // The clicked view is passed through to showBookmarkButtonClick.
        viewShowBookmark.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                findawayActivity.showBookmarkButtonClick(view2);
            }
        });
        // Read once at bind time and left in place after unbind.
        findawayActivity.chapterFormat = view.getContext().getResources().getString(R.string.STRING_CHAPTER_READ_FORMAT);
    }

    @Override
    public void unbind() {
        FindawayActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.horizontalGuideline = null;
        target.infoThumbnail = null;
        target.titleName = null;
        target.chapterName = null;
        target.playerContentController = null;
        target.playerController = null;
        target.mediaController = null;
        target.exoOverlayView = null;
        target.loadingView = null;

        // Removing the listeners means the views no longer call back into the activity.
        viewBackButton.setOnClickListener(null);
        viewBackButton = null;
        viewShowBookmark.setOnClickListener(null);
        viewShowBookmark = null;
    }
}
