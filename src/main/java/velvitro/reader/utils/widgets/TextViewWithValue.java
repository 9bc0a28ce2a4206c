package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows a count, in brackets after the label it is given in the layout.
 */
public class TextViewWithValue extends AppCompatTextView {

    public TextViewWithValue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        // The whole text becomes the bracketed count: 5 shows as "(5)".
        setText("(" + value + ")");
    }
}
