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

/**
 * Download preference screen; the three radio buttons and their containers all send clicks to one
 * handler.
 */
public class SettingsBookshelvesFragment extends BaseFragment {

	@BindView
    SwitchCompat mWifiSwitch;

	@BindView
    AppCompatSpinner mSizeSinner;

	@BindArray
    String[] arrayDownloadSize;

	@BindView
    TextView mLimitSizeLabel;

	@BindString
    String mTitleApp;

    @BindString
    String limitSizeLabel;

	@BindViews({R.id.check_always_download, R.id.check_select_size_download, R.id.check_never_download})
	List<RadioButton> groupRadioButton;

    /**
     * Every bound container and radio button comes here, and the body throws, so any tap on these
     * rows ends in an exception.
     */
    @OnClick({R.id.container_always_download, R.id.check_always_download,
            R.id.container_size_download, R.id.check_select_size_download,
            R.id.container_never_download, R.id.check_never_download})
    public void onClick(View view) {
        throw null;
    }

}
