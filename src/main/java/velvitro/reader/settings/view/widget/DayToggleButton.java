/*
 * Day label that flips its selected state on each click while it is clickable; DayOfWeekWidget
 * reads that state to build its selection.
 */
package velvitro.reader.settings.view.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import es.velvitro.mirasur.R;

public class DayToggleButton extends AppCompatTextView {
    public DayToggleButton(Context context) {
        super(context, null, R.style.StyleText_Body4);
        setupClickListener();
    }

    private void toggleSelection(View view) {
        // Only a clickable view toggles, so setClickable(false) freezes the current selection.
        if (view.isClickable()) {
            setSelected(!view.isSelected());
        }
    }

    private void setupClickListener() {
        this.setOnClickListener(DayToggleButton.this::toggleSelection);
    }
}
