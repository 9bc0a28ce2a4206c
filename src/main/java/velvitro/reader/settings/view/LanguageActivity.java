/*
 * Shows the list of languages a user can pick from. When the base activity reports a language
 * change, it asks ReminderManager for patron info in the new locale and marks that the settings
 * screen needs reloading. Pressing back then starts MainActivity with extras that point it at
 * SettingsFragment and carry the refresh flag, instead of taking the usual back step. The flag can
 * also arrive through the launching intent.
 */
package velvitro.reader.settings.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import es.velvitro.mirasur.R;

import app.reminder.ReminderManager;

import app.modules.settings.presenter.adapter.LanguageAdapter;

import app.ui.navigation.BaseActivity;

import velvitro.reader.main.view.MainActivity;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;
import velvitro.reader_kotlin.ui.settings.view.SettingsFragment;

public class LanguageActivity extends BaseActivity {

	@BindView(R.id.recycler_settings_language)
	RecyclerView mLanguageRecycler;

	@BindString(R.string.LANGUAGE)
	String mTitleApp;

	private boolean needsRefresh;
	View languageView;


	@Override
	public void onLanguageChanged(String locale) {
		super.onLanguageChanged(locale);
		// Both the returned patron and any error are ignored.
		new ReminderManager().fetchPatronInfo(locale).subscribe(patron -> { }, error -> { });
		needsRefresh = true;
	}

	@Override
	public void finish() {
		// Passing zero for both resources turns off the closing animation, as onPause also does.
		overridePendingTransition(0, 0);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		if (needsRefresh) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setAction("action_settings_language");
			intent.putExtra("action_load_view_settings", SettingsFragment.class.getName());
			intent.putExtra("bundle_need_refresh", needsRefresh);
			startActivity(intent);
			// Finishing removes this screen, so it does not stay beneath the relaunched
			// MainActivity.
			finish();
		}else{
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);

		languageView = inflater.inflate(R.layout.activity_settings_language, null);
		setupWindow();
		setContentView(languageView);
		ButterKnife.bind(this, languageView);
		mLanguageRecycler.setAdapter(new LanguageAdapter(this));
		mLanguageRecycler.setLayoutManager(new ActivityLinearLayoutManager(this));
		mLanguageRecycler.setItemAnimator(new DefaultItemAnimator());
		setTitle(mTitleApp);
		// The extra is read only when present, so a launch without it keeps the flag false.
		if (getIntent() != null && getIntent().hasExtra("bundle_need_refresh")) {
			needsRefresh = getIntent().getBooleanExtra("bundle_need_refresh", false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(0, 0);
	}
}
