package app.ui.navigation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.List;

import org.koin.androidx.scope.ScopeActivity;

import es.velvitro.mirasur.R;
import velvitro.reader.utils.widgets.AlertDialogBuilder;

/**
 * Base of the app's screens: a Koin scope (so screens get their own view models), dialogs,
 * progress and toolbar; the host of the Kotlin screens' dialogs.
 */
public class BaseActivity extends ScopeActivity implements ToolbarFragment.Callbacks {

    /**
     * Only one progress dialog at a time: showProgressDialog dismisses the earlier one first.
     */
    private ProgressDialog progressDialog;

    /**
     * The patron chose the app's language: kept, and sent to the library as a pending setting
     * (ReminderManager.syncPatronInfo sends it).
     */
    public void onLanguageChanged(String locale) {
        // The language and the pending flag are stored before syncPatronInfo runs, because that
        // call sends the pending setting.
        velvitro.reader.utils.UserPreferences preferences = velvitro.reader.utils.UserPreferences.getInstance();
        preferences.setLanguageCode(locale);
        preferences.setPendingSettingsLanguage(locale);
        preferences.setSettingPending(true);
        new app.reminder.ReminderManager().syncPatronInfo();
    }

    public void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, null)
                .show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showDialog(String message, DialogInterface.OnClickListener listener) {
        // Not cancelable, so the dialog closes only through the accept button and its listener.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, listener)
                .show();
    }

    public void showAlertDialog(int title, int message, int button, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }

    @Override
    public AlertDialogBuilder createDialogBuilder(String title) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(title);
        return builder;
    }

    @Override
    public void showErrorMessage(String message) {
        // A null listener leaves the accept button only closing the dialog.
        showMessageDialog("", message, R.string.REUSABLE_KEY_ACCEPT, null);
    }

    /** Asks with a title (none when -1), a message, and a confirm and a cancel button. */
    @Override
    public void showConfirmDialog(int title, int message, int button, DialogInterface.OnClickListener listener,
                                  int cancelButton, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(button, listener).setNegativeButton(cancelButton, cancelListener);
        // -1 is the no-title sentinel, since setTitle(-1) would look up an id that is no string
        // resource.
        if (title != -1) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** A dialog with a title (none when -1), a message and the accept button. */
    public void showInfoDialog(int title, int message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, listener);
        if (title != -1) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** A dialog with a title (none when empty), a message and one button. */
    public void showMessageDialog(String title, String message, int button, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }

    /**
     * The screen's fragment in front: the last one added that is not hidden and has a view,
     * dialogs and Glide's view-less helper fragment left out.
     */
    public Fragment currentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Gives null when no fragment qualifies, for example when only dialogs are showing.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null
                    && !(fragment instanceof DialogFragment)) {
                return fragment;
            }
        }
        return null;
    }

    public void showProgressDialog(String title, String message) {
        hideProgressDialog();
        // Indeterminate and not cancelable, so the caller must call hideProgressDialog to remove
        // it.
        progressDialog = ProgressDialog.show(this, title, message, true, false);
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was no longer showing, so a dismissed dialog is not held.
        progressDialog = null;
    }

    public void setupToolbar(String title, boolean showBack) {
        // Does nothing on a screen whose theme gives no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
    }

    /**
     * Readies a screen opened over the main one, before its content is set: the action bar shows
     * the way back (onSupportNavigateUp).
     */
    protected void setupWindow() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A record screen pushed over the current one gives the toolbar the way back to it.
     */
    public void onRecordScreenShown() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void onRecordScreenHidden() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Shows the screen's title, with the way back, once its content is set up.
     */
    protected void loadContent() {
        setupToolbar(String.valueOf(getTitle()), true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as Back: it returns to the previous screen rather than to a parent activity.
        onBackPressed();
        return true;
    }

    /**
     * Closes the screen with the result and the message the caller is to show.
     */
    public void finishWithResult(int resultCode, int message) {
        // The caller reads the text under "result_message"; message must be a string resource id.
        setResult(resultCode, new Intent().putExtra("result_message", getString(message)));
        finish();
    }
}
