/*
 * Builds a plain alert dialog from string resources. Its accept button has no listener, so
 * pressing it only dismisses the dialog.
 */
package velvitro.reader.userData.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.velvitro.mirasur.R;

/**
 * Tells the patron that no tutor is linked to the account yet.
 */
public class TutorsDialogFragment extends DialogFragment {

    public static TutorsDialogFragment newInstance() {
        return new TutorsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Title and message are fixed and no arguments are read, so newInstance needs to pass
        // none.
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.MAIN_TUTORS_TITLE)
                .setMessage(R.string.MAIN_TUTORS_NONE)
                .setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, null).create();
    }
}
