/*
 * Shows one circle image in three states by pairing visibility with the selected flag. Each method
 * sets both, so no earlier call can leave a state behind.
 */
package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import es.velvitro.mirasur.R;

/**
 * The selection circle of a row in selection mode: hidden, shown empty, or checked (selected).
 */
public class SelectableCircle extends AppCompatImageView {

    public SelectableCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.selectable_circle);
    }

    public void hideCircle() {
        setSelected(false);
        // Uses GONE rather than INVISIBLE, so the row gives back the circle's space.
        setVisibility(View.GONE);
    }

    public void showCircle() {
        setSelected(false);
        setVisibility(View.VISIBLE);
    }

    public void checkCircle() {
        setSelected(true);
        setVisibility(View.VISIBLE);
    }
}
