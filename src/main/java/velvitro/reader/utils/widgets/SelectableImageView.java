package velvitro.reader.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import es.velvitro.mirasur.R;
import velvitro.reader.utils.glide.GlideHelper;

/**
 * A row's cover that also shows the row's selection: plain, active (the list is selecting, this
 * row is not) or selected.
 */
public class SelectableImageView extends AppCompatImageView {

    /**
     * ACTIVE lightens with white at 96 of 255 alpha (about 38%); SELECTED tints at 160 of 255
     * (about 63%).
     */
    private static final int ACTIVE = Color.argb(96, 255, 255, 255);
    private static final int SELECTED = Color.argb(160, 0, 121, 107);

    public SelectableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectableImage(String url) {
        // No center crop; an empty or failed url shows the default thumbnail.
        GlideHelper.getInstance().loadImage(url, this, R.drawable.acsm_thumbnail, false);
    }

    public void select() {
        setSelected(true);
        setColorFilter(SELECTED);
    }

    public void unselect() {
        setSelected(false);
        // Back to the plain cover with no tint.
        clearColorFilter();
    }

    public void showActive() {
        setSelected(false);
        setColorFilter(ACTIVE);
    }
}
