/*
 * Finds the hold switch by id and stores it in SettingsHoldsFragment, then reads the holds screen
 * title from the resources of the view's context.
 */
package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class SettingsHoldsFragment_ViewBinding implements Unbinder {
  public SettingsHoldsFragment_ViewBinding(SettingsHoldsFragment target, View source) {
    // If the id is missing, the error that is raised names this field.
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.accept_hold_switch, "field 'mSwitchCompat'", SwitchCompat.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleApp = res.getString(R.string.HOLDS);
  }

  @Override
  public void unbind() {
  }
}
