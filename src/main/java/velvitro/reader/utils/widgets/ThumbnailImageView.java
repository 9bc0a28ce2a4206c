/*
 * An image view with no behaviour of its own. It has only the two-argument constructor that layout
 * inflation uses.
 */
package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A title's cover image.
 */
public class ThumbnailImageView extends AppCompatImageView {

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
