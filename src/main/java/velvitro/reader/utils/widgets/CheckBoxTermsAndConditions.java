package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The box a patron ticks to accept the terms and conditions.
 */
public class CheckBoxTermsAndConditions extends AppCompatCheckBox {

    public CheckBoxTermsAndConditions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The checked state is the acceptance; there is no separate flag.
     */
    public boolean isAccepted() {
        return isChecked();
    }
}
