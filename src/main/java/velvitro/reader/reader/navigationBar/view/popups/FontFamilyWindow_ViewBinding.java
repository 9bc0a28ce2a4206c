/*
 * Looks up the required list view in the inflated popup content and stores it in the window's
 * field; ButterKnife.bind finds this class through the window's class name.
 */
package velvitro.reader.reader.navigationBar.view.popups;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class FontFamilyWindow_ViewBinding implements Unbinder {
    public FontFamilyWindow_ViewBinding(FontFamilyWindow fontFamilyWindow, View view) {
        fontFamilyWindow.mListView = Utils.findRequiredViewAsType(view, R.id.list_font_family, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        // No references are held, so there is nothing to release.
    }
}
