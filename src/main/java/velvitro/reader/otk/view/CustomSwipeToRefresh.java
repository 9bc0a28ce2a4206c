/*
 * Subclasses SwipeRefreshLayout with only the two standard constructors, so it can be built in
 * code or inflated from XML like its parent.
 */
package velvitro.reader.otk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The web page screens' pull-to-refresh layout.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    public CustomSwipeToRefresh(Context context) {
        super(context);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
