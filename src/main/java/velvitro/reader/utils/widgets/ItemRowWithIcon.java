package velvitro.reader.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import es.velvitro.mirasur.R;

/**
 * A row of the settings menu: its icon and label. On tablets the row whose page is shown beside
 * the menu stands out.
 */
public class ItemRowWithIcon extends AppCompatTextView {

    public ItemRowWithIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedView(boolean selected) {
        // Activated lets state lists of drawables and text colors show the selection too.
        setActivated(selected);
        setBackgroundColor(selected ? ContextCompat.getColor(getContext(), R.color.settings_row_selected) : Color.TRANSPARENT);
    }
}
