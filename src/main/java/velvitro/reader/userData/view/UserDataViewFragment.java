package velvitro.reader.userData.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import es.velvitro.mirasur.R;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.logOut.presenter.LogOutPresenterImpl;
import velvitro.reader.logOut.view.LogOutViewFragment;
import velvitro.reader.userData.view.model.UserField;
import velvitro.reader.utils.UserPreferences;

/**
 * The profile's data panel: the patron's own data to edit, or the password change, whichever the
 * profile screen opened it for. Save sends it to the library; once kept there, the profile shows it.
 */
public class UserDataViewFragment extends BaseFragment {

    /**
     * Starts on the data form. setEditUserMode can switch it before or after the view exists.
     */
    private boolean editUserMode = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_data, container, false);
        ((EditText) view.findViewById(R.id.user_data_name)).setText(UserPreferences.getInstance().getUserName());
        view.findViewById(R.id.user_data_save).setOnClickListener(v -> save());
        applyMode(view);
        return view;
    }

    /** true: the patron's data; false: the password change. */
    public void setEditUserMode(boolean editUserMode) {
        this.editUserMode = editUserMode;
        // getView is null before onCreateView, and applyMode then does nothing. onCreateView
        // applies the stored mode later.
        applyMode(getView());
    }

    private void applyMode(View view) {
        if (view != null) {
            view.findViewById(R.id.user_data_form).setVisibility(editUserMode ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.password_form).setVisibility(editUserMode ? View.GONE : View.VISIBLE);
        }
    }

    /** The name as typed, or the new password once it is typed the same twice. */
    private void save() {
        // Read in both modes, but only the password branch uses it.
        String password = text(R.id.user_data_password);
        if (editUserMode) {
            update(UserField.NOMBRE, text(R.id.user_data_name), R.string.STRING_USER_DATA_SAVED);
        } else if (password.isEmpty() || !password.equals(text(R.id.user_data_password_repeat))) {
            showErrorDialog(R.string.STRING_PASSWORDS_DIFFERENT);
        } else {
            update(UserField.CONTRASENNA, password, R.string.STRING_PASSWORD_CHANGED);
        }
    }

    private void update(UserField field, String value, int savedMessage) {
        // On success, both password boxes are cleared, then the profile reloads its data and this
        // panel closes.
        LogOutPresenterImpl.updatePatron(field, value).subscribe(done -> {
            ((EditText) requireView().findViewById(R.id.user_data_password)).setText("");
            ((EditText) requireView().findViewById(R.id.user_data_password_repeat)).setText("");
            // The parent must be LogOutViewFragment, or the cast throws.
            LogOutViewFragment profile = (LogOutViewFragment) getParentFragment();
            profile.refreshUserData();
            profile.handleBack();
            showDialog(-1, savedMessage, R.string.REUSABLE_KEY_ACCEPT, (dialog, which) -> dialog.dismiss());
        }, error -> showErrorDialog(R.string.STRING_USER_DATA_ERROR));
    }

    /**
     * Needs the view, so it may only be called while the view exists.
     */
    private String text(int id) {
        return ((EditText) requireView().findViewById(id)).getText().toString();
    }
}
