/*
 * Fills MainActivity's toolbar, app bar and content container from the given view by id and type,
 * failing when a required view is missing. It then copies two boolean resources into the activity.
 * unbind does nothing, so the activity keeps its references.
 */
package velvitro.reader.main.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import es.velvitro.mirasur.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        mainActivity.mainAppbar = Utils.findRequiredViewAsType(view, R.id.main_appbar, "field 'mainAppbar'", AppBarLayout.class);
        mainActivity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.view_container, "field 'mFrameLayout'", FrameLayout.class);
        Resources resources = view.getContext().getResources();
        // Both flags are read once from resources at bind time, so later resource changes do not
        // reach the activity.
        mainActivity.rateApp = resources.getBoolean(R.bool.rateApp);
        mainActivity.needSSOLoginAtOpening = resources.getBoolean(R.bool.needSSOLoginAtOpening);
    }

    @Override
    public void unbind() {
    }
}
