package velvitro.reader.utils.widgets.recyclerview;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * How the app's lists animate rows in and out.
 */
public class CustomAnimator extends DefaultItemAnimator {
}
