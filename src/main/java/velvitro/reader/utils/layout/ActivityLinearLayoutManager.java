/*
 * Passes its arguments straight to LinearLayoutManager. The one-argument form gives a vertical
 * list that is not reversed; the other lets the caller choose both.
 */
package velvitro.reader.utils.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout of the app's screens.
 */
public class ActivityLinearLayoutManager extends LinearLayoutManager {

    public ActivityLinearLayoutManager(Context context) {
        super(context);
    }

    public ActivityLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
