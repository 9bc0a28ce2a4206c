/*
 * Shows the information settings screen with privacy, terms and accessibility buttons. Each click
 * becomes a LinkType handed to InformationPresenter.openUrl. Errors the presenter reports come
 * back through onErrorReceived, which shows a prebuilt dialog on the UI thread. The presenter and
 * dialog are created in onCreateView, so clicks and errors need the view to exist first.
 */
package velvitro.reader.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.velvitro.mirasur.R;

import app.modules.information.presenter.InformationPresenter;
import app.feature.info.model.types.LinkType;

import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.information.view.InformationView;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.widgets.AlertDialogBuilder;

public class SettingsInformationFragment extends BaseFragment implements InformationView {
	/**
	 * Kept across calls, so after the first call newInstance hands back the same fragment each
	 * time.
	 */
	private static SettingsInformationFragment instance;

	@BindView(R.id.account_button_accessibility)
	View buttonAccessibility;

	@BindString(R.string.MENU_SETTINGS_INFO_LABEL)
	String mTitleApp;

	@BindString(R.string.accessibilityURL)
	String accessibilityURL;
	private InformationPresenter presenter;
	private AlertDialogBuilder errorDialog;

	public static SettingsInformationFragment newInstance() {
		if (instance == null)
			instance = new SettingsInformationFragment();
		return instance;
	}

	public SettingsInformationFragment() {
		// empty constructor
	}

	private void refreshDialog() {
		this.errorDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On phones the title bar is set again each time the screen comes back. On tablets only
		// onCreateView sets it.
		if (!ReaderUtils.isTabletDevice()) {
			applyToolbar(mTitleApp, true);
		}
	}

	@Override
	public void onErrorReceived(final String message) {
		errorDialog.setMessage(message);
		// The message is set at once, but showing is posted so the dialog appears on the UI thread
		// whichever thread reports the error.
		requireActivity().runOnUiThread(this::refreshDialog);
	}

	@OnClick({R.id.account_button_privacy, R.id.account_button_terms, R.id.account_button_accessibility})
	public void onClick(View view) {

		int viewID = view.getId();
		if (viewID == R.id.account_button_privacy) {
			openLink(LinkType.PRIVACY);
		} else if (viewID == R.id.account_button_terms) {
			openLink(LinkType.TERMS);
		} else if (viewID == R.id.account_button_accessibility) {
			openLink(LinkType.ACCESSIBILITY);
		}

		// The keyboard is hidden after every click, including one on a view that matches none of
		// the ids.
		ReaderUtils.hideKeyboard();
	}

	private void openLink(LinkType urlType) {
		presenter.openUrl(urlType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_information, container, false);
		ButterKnife.bind(this, view);

		applyToolbar(mTitleApp, true);
		// An empty accessibility URL resource hides its button, so that link cannot be opened.
		buttonAccessibility.setVisibility(
				accessibilityURL.isEmpty() ? View.GONE : View.VISIBLE
		);

		// Passing this fragment lets the presenter report back through onErrorReceived.
		presenter = new InformationPresenter(requireContext(), this);

		this.errorDialog = new AlertDialogBuilder(requireContext());
		this.errorDialog.setTitle(getString(R.string.STRING_ERROR));
		errorDialog.setCancelable(false);
		errorDialog.setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, (dialog, onClick) -> dialog.dismiss());

		return view;
	}

}
