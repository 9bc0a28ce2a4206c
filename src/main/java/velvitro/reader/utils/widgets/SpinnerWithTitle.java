/*
 * Keeps the prompt given in the layout, so callers can drop it and later restore it.
 */
package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose title is its prompt.
 */
public class SpinnerWithTitle extends AppCompatSpinner {

    private final CharSequence title;

    public SpinnerWithTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken once here, so setTitleVisible(true) always restores this value.
        title = getPrompt();
    }

    public void setTitleVisible(boolean visible) {
        setPrompt(visible ? title : null);
    }
}
