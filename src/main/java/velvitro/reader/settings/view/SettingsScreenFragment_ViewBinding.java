/*
 * Fills SettingsScreenFragment's switch and title from the inflated view and resources, and clears
 * the switch in unbind. The switch lookup throws if the layout has no accept_screen_auto_switch of
 * type SwitchCompat.
 */
package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class SettingsScreenFragment_ViewBinding implements Unbinder {
  private SettingsScreenFragment target;

  public SettingsScreenFragment_ViewBinding(SettingsScreenFragment target, View source) {
    this.target = target;
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.accept_screen_auto_switch,
        "field 'mSwitchCompat'", SwitchCompat.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleApp = res.getString(R.string.SETTINGS_KEEP_SCREEN_POWERED_ON_TITLE);
  }

  @Override
  public void unbind() {
    SettingsScreenFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mSwitchCompat = null;
  }
}
