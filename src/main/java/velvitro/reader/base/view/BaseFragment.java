package velvitro.reader.base.view;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ui.navigation.BaseActivity;
import es.velvitro.mirasur.R;

/**
 * Base of the app's fragments: the host activity, and the dialogs and toolbar title they show.
 */
public class BaseFragment extends Fragment {

    /**
     * Stays null when the host is not a BaseActivity. Every use here checks it first.
     */
    protected BaseActivity activity;
    protected Context context;
    private String toolbarTitle;
    private boolean toolbarBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    /**
     * Does nothing while the fragment is detached, so the action is dropped, not queued.
     */
    public void runOnUiThread(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    /** The host's toolbar with this title, and a back arrow when asked. */
    public void applyToolbar(String title, boolean showBack) {
        // Stored even with no host yet, so refreshToolbar can put it back later.
        toolbarTitle = title;
        toolbarBack = showBack;
        if (activity != null) {
            activity.setupToolbar(title, showBack);
        }
    }

    /** Shown again: its own title, which a page shown since replaced, comes back. */
    protected void refreshToolbar() {
        // Null until applyToolbar or setToolbarTitle runs, so nothing is restored before then.
        if (toolbarTitle != null) {
            applyToolbar(toolbarTitle, toolbarBack);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshToolbar();
        }
    }

    /** Only the title; it comes back when shown again, as applyToolbar's. */
    public void setToolbarTitle(String title) {
        // toolbarBack keeps its last value; only the title changes.
        toolbarTitle = title;
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }

    public void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        // requireContext() throws when the fragment is not attached. The same holds for every
        // dialog below.
        new AlertDialog.Builder(requireContext()).setMessage(message)
                .setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, listener).show();
    }

    /** A dialog with a title (none when -1), a message and one button. */
    public void showDialog(int title, int message, int button, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(message)
                .setPositiveButton(button, listener);
        // -1 means no title.
        if (title != -1) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** Asks with a title (none when -1), a message, and a confirm and a cancel button. */
    public void showConfirmDialog(int title, int message, int button, DialogInterface.OnClickListener listener,
                                  int cancelButton, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(message)
                .setPositiveButton(button, listener).setNegativeButton(cancelButton, cancelListener);
        if (title != -1) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** showConfirmDialog with a title and a message given as text. */
    public void showTextDialog(String title, String message, int button, DialogInterface.OnClickListener listener,
                               int cancelButton, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener).setNegativeButton(cancelButton, cancelListener).show();
    }

    public void showProgressDialog(String title, String message) {
        if (activity != null) {
            activity.showProgressDialog(title, message);
        }
    }

    public void hideProgressDialog() {
        if (activity != null) {
            activity.hideProgressDialog();
        }
    }

    public void showErrorDialog(int message) {
        // No title, and the button only dismisses the dialog.
        showDialog(-1, message, R.string.REUSABLE_KEY_ACCEPT, (dialog, which) -> dialog.dismiss());
    }

    public void showConnectionError() {
        showErrorDialog(R.string.STRING_ERROR_CONNECTION);
    }
}
