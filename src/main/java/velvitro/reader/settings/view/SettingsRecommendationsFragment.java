/*
 * Keeps the recommendations switch in step with the stored UserPreferences choice whenever refresh
 * is called, and carries the screen title string.
 */
package velvitro.reader.settings.view;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;

import es.velvitro.mirasur.R;

import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.utils.UserPreferences;

public class SettingsRecommendationsFragment extends BaseFragment implements Refreshable {

	@BindView(R.id.show_recommendations_switch)
	SwitchCompat mSwitchCompat;

	@BindString(R.string.RECOMMENDATIONS)
	String mTitleApp;

	/** The switch shows the stored choice again. */
	@Override
	public void refresh() {
		// Before the views are bound the field is null, and refresh then does nothing.
		if (mSwitchCompat != null) {
			mSwitchCompat.setChecked(UserPreferences.getInstance().isShowRecommendations());
		}
	}

}
