package velvitro.reader.utils.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a list whose rows can be selected through their thumbnail (BaseRecyclerAdapter's
 * selection mode) and deleted one by one.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows or hides the row's delete control.
     */
    public abstract void setDeleteVisibility(int visible);

    /**
     * Whether the thumbnail is in its selected state.
     */
    public abstract boolean isThumbnailSelected();

    /** Out of selection mode: the plain thumbnail. */
    public abstract void resetThumbnail();

    /**
     * Puts the thumbnail in its selected state, which isThumbnailSelected then reports.
     */
    public abstract void selectThumbnail();

    /** In selection mode, not selected. */
    public abstract void showThumbnailActive();

    /** In selection mode, selected. */
    public abstract void showThumbnailSelected();
}
