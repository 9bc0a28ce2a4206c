/*
 * Shows the language list in a dialog, building a fresh vertical list on each call to show from
 * the activity given to init. init must come first, since show builds every view from that
 * activity.
 */
package app.ui.views.dialogs.language;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.modules.settings.presenter.adapter.LanguageAdapter;
import app.ui.navigation.BaseActivity;
import es.velvitro.mirasur.R;
import velvitro.reader.utils.widgets.AlertDialogBuilder;

/**
 * The settings' language picker as a dialog over the screen.
 */
public class LanguageDialog {

    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        RecyclerView languages = new RecyclerView(activity);
        languages.setLayoutManager(new LinearLayoutManager(activity));
        // The cast throws a ClassCastException unless the activity passed to init extends
        // BaseActivity.
        languages.setAdapter(new LanguageAdapter((BaseActivity) activity));
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setTitle(R.string.LANGUAGE);
        dialog.setView(languages);
        // Accept only closes the dialog and applies nothing itself.
        dialog.setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, (shown, which) -> shown.dismiss());
        dialog.show();
    }
}
