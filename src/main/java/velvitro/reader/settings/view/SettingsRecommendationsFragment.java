package velvitro.reader.settings.view;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;

import velvitro.reader.base.view.BaseFragment;

/**
 * Recommendations setting with a single switch and a title.
 */
public class SettingsRecommendationsFragment extends BaseFragment implements Refreshable {

	@BindView
	SwitchCompat mSwitchCompat;

	@BindString
	String mTitleApp;

}
