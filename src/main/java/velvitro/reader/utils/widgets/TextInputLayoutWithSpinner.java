package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A text field whose text is picked from a list of options rather than typed.
 */
public class TextInputLayoutWithSpinner extends TextInputLayout {

    /**
     * Only the layout constructor is declared, so code that creates this view must pass an
     * AttributeSet.
     */
    public TextInputLayoutWithSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
