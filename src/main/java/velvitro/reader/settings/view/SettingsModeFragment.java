package velvitro.reader.settings.view;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;

import velvitro.reader.base.view.BaseFragment;

/**
 * Screen mode setting with a switch, a loading view and a title.
 */
public class SettingsModeFragment extends BaseFragment {

	@BindView
	SwitchCompat mSwitchCompat;

	@BindView
	View mLoadingView;

	@BindString
	String mTitleApp;


}
