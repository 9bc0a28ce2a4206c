/*
 * Settings screen for keeping the display powered on; it holds the switch and the toolbar title
 * that its view binding fills in.
 */
package velvitro.reader.settings.view;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;

import es.velvitro.mirasur.R;

import velvitro.reader.base.view.BaseFragment;

public class SettingsScreenFragment extends BaseFragment {

    @BindView(R.id.accept_screen_auto_switch)
    protected SwitchCompat mSwitchCompat;

    @BindString(R.string.SETTINGS_KEEP_SCREEN_POWERED_ON_TITLE)
    protected String mTitleApp;
}
