package velvitro.reader.userData.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import es.velvitro.mirasur.R;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.utils.UserPreferences;

/**
 * The profile's data panel: the patron's own data to edit, or the password change, whichever the
 * profile screen opened it for.
 */
public class UserDataViewFragment extends BaseFragment {

    private boolean editUserMode = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_data, container, false);
        ((EditText) view.findViewById(R.id.user_data_name)).setText(UserPreferences.getInstance().getUserName());
        applyMode(view);
        return view;
    }

    /** true: the patron's data; false: the password change. */
    public void setEditUserMode(boolean editUserMode) {
        this.editUserMode = editUserMode;
        applyMode(getView());
    }

    private void applyMode(View view) {
        if (view != null) {
            view.findViewById(R.id.user_data_form).setVisibility(editUserMode ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.password_form).setVisibility(editUserMode ? View.GONE : View.VISIBLE);
        }
    }
}
