/*
 * Backs the bookshelves settings screen. It binds a switch, a spinner with its array of sizes and
 * its label, and three radio buttons for when to download. The rows and radio buttons share one
 * click handler, which keeps exactly one radio checked and stores the choice in UserPreferences.
 */
package velvitro.reader.settings.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import es.velvitro.mirasur.R;

import java.util.List;

import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.utils.UserPreferences;

public class SettingsBookshelvesFragment extends BaseFragment {

	@BindView(R.id.switch_only_wifi)
    SwitchCompat mWifiSwitch;

	@BindView(R.id.spinner_select_size_download)
    AppCompatSpinner mSizeSinner;

	@BindArray(R.array.select_download_size)
    String[] arrayDownloadSize;

	@BindView(R.id.limit_size_label)
    TextView mLimitSizeLabel;

	@BindString(R.string.BOOKSHELVES)
    String mTitleApp;

    @BindString(R.string.STRING_SETTINGS_SELECT_SIZE_DOWNLOAD_LABEL)
    String limitSizeLabel;

	@BindViews({R.id.check_always_download, R.id.check_select_size_download, R.id.check_never_download})
	List<RadioButton> groupRadioButton;

    /**
     * A row or its radio button checks that radio alone and keeps the choice (SyncMode's values:
     * 0 always, 1 up to the chosen size, 2 never).
     */
    @OnClick({R.id.container_always_download, R.id.check_always_download,
            R.id.container_size_download, R.id.check_select_size_download,
            R.id.container_never_download, R.id.check_never_download})
    public void onClick(View view) {
        int id = view.getId();
        // A tap on container_size_download gives 1. Any id not matched by the first two tests
        // gives 2.
        int selected = id == R.id.container_always_download || id == R.id.check_always_download ? 0
                : id == R.id.container_size_download || id == R.id.check_select_size_download ? 1 : 2;
        // This depends on groupRadioButton holding the radios in the order always, size, never, so
        // the index equals the stored value. With selected 1, only the middle radio stays checked.
        for (int i = 0; i < groupRadioButton.size(); i++) {
            groupRadioButton.get(i).setChecked(i == selected);
        }
        UserPreferences.getInstance().setDownloadType(selected);
    }

}
