package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The patron's picture in the More menu.
 */
public class CircleUserPhoto extends AppCompatImageView {

    public CircleUserPhoto(Context context) {
        super(context);
    }

    public CircleUserPhoto(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
