package velvitro.reader.utils.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The app's floating panels: as wide as the screen and as tall as their content.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        // Set for every panel here, so subclasses only supply content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
