package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * The main screen's tabs (catalogue, search, library, favourites, More), each with its label.
 */
public class MainViewBottomNavigationView extends BottomNavigationView {

    public MainViewBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Labels always show; by default Material hides unselected labels when there are more than
        // three tabs.
        setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
