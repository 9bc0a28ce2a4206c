package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A list row's cover image; its selected state is the row's.
 */
public class SelectableImageView extends AppCompatImageView {

    public SelectableImageView(Context context) {
        super(context);
    }

    public SelectableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
