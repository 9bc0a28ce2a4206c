package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A value shown under its title, which the layout gives as the view's hint.
 */
public class TextViewWithTitle extends AppCompatTextView {

    public TextViewWithTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValueText(String value) {
        // The hint is the title line: hint "Author" and value "Ann" show "Author\nAnn"; with no
        // hint, only the value.
        setText(getHint() == null ? value : getHint() + "\n" + value);
    }
}
