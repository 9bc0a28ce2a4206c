package velvitro.reader.utils.widgets;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialogs, in its theme.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    /**
     * No theme id is passed, so the context's alert dialog theme applies.
     */
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
