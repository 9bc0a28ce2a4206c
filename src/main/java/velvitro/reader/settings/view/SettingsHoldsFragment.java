package velvitro.reader.settings.view;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;

import es.velvitro.mirasur.R;

import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.utils.UserPreferences;

/**
 * Holds setting screen with a single switch and a title.
 */
public class SettingsHoldsFragment extends BaseFragment implements SwitchListener {

	@BindView(R.id.accept_hold_switch)
	SwitchCompat mSwitchCompat;

	@BindString(R.string.HOLDS)
	String mTitleApp;

	/** The patron's choice to have holds accepted for them when they come in. */
	@Override
	public void onSwitchChanged(boolean status) {
		UserPreferences.getInstance().setAutoAcceptHolds(status);
	}

}
