package velvitro.reader.utils.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import es.velvitro.mirasur.R;

/**
 * A row of dots that light up one after another, as a line running between the patron and the
 * library on the profile screen.
 */
public class LinealDotAnimation extends LinearLayout {

    private static final int DOTS = 5;
    private static final long STEP_MS = 150;

    public LinealDotAnimation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 6 dp per dot, e.g. 18 px at density 3.0, with half that as margin on each side.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DOTS; i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(ContextCompat.getColor(context, R.color.app_color));
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }

    /** Fades the dots in from the first to the last. */
    public void animateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // Cancels a running pass so a new call restarts from dim instead of stacking
            // animations.
            dot.animate().cancel();
            dot.setAlpha(0.2f);
            // Dot i starts after i × 150 ms: the last dot starts at 600 ms, and the pass ends at
            // 750 ms.
            dot.animate().alpha(1f).setStartDelay(i * STEP_MS).setDuration(STEP_MS).start();
        }
    }
}
