package velvitro.reader.settings.view;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;

import velvitro.reader.base.view.BaseFragment;

/**
 * Holds setting screen with a single switch and a title.
 */
public class SettingsHoldsFragment extends BaseFragment implements SwitchListener {

	@BindView
	SwitchCompat mSwitchCompat;

	@BindString
	String mTitleApp;

}
