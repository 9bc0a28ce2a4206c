/*
 * Binds SettingsRecommendationsFragment to its inflated view. The constructor looks up the
 * recommendations switch by id and reads the title string from resources, and unbind later
 * detaches the switch. The binding object keeps the fragment until unbind runs once.
 */
package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class SettingsRecommendationsFragment_ViewBinding implements Unbinder {
  private SettingsRecommendationsFragment target;

  public SettingsRecommendationsFragment_ViewBinding(SettingsRecommendationsFragment target,
      View source) {
    this.target = target;
    // findRequiredViewAsType throws an exception naming mSwitchCompat if the layout lacks this id
    // or the view is not a SwitchCompat.
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.show_recommendations_switch,
        "field 'mSwitchCompat'", SwitchCompat.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleApp = res.getString(R.string.RECOMMENDATIONS);
  }

  @Override
  public void unbind() {
    SettingsRecommendationsFragment target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mSwitchCompat = null;
  }
}
