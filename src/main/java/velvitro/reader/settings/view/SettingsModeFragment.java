/*
 * Declares the bound switch, loading view and title for the mode settings screen, and defines no
 * methods of its own.
 */
package velvitro.reader.settings.view;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;

import es.velvitro.mirasur.R;

import velvitro.reader.base.view.BaseFragment;

public class SettingsModeFragment extends BaseFragment {

	@BindView(R.id.accept_screen_auto_switch)
	SwitchCompat mSwitchCompat;

	@BindView(R.id.loading_view)
	View mLoadingView;

	@BindString(R.string.STRING_SETTINGS_MODE_TITLE)
	String mTitleApp;


}
