package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.b.d_2;

import es.velvitro.mirasur.R;

/**
 * Binds the keep-screen-on switch and resolves its title string once when binding.
 */
public class SettingsScreenFragment_ViewBinding implements Unbinder {
  public SettingsScreenFragment_ViewBinding(SettingsScreenFragment target, View source) {
    target.mSwitchCompat = d_2.f(source, R.id.accept_screen_auto_switch,
        "field 'mSwitchCompat'", SwitchCompat.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleApp = res.getString(R.string.SETTINGS_KEEP_SCREEN_POWERED_ON_TITLE);
  }
}
