/*
 * Finds the switch and loading view for SettingsModeFragment and reads its title from the
 * resources of the view's context.
 */
package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class SettingsModeFragment_ViewBinding implements Unbinder {
  public SettingsModeFragment_ViewBinding(SettingsModeFragment target, View source) {
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.accept_screen_auto_switch, "field 'mSwitchCompat'", SwitchCompat.class);
    // The loading view is taken as a plain View without a cast, so a view of any type with this id
    // fits.
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleApp = res.getString(R.string.STRING_SETTINGS_MODE_TITLE);
  }

  @Override
  public void unbind() {
  }
}
