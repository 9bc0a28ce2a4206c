/*
 * Shows a dialog with one text field and hands the trimmed text to a listener when the patron
 * saves; cancel closes it with no call. The listener is a plain field set after newInstance, so
 * after the framework re-creates the fragment the save button calls nothing until setListener runs
 * again.
 */
package velvitro.reader.media.view.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import es.velvitro.mirasur.R;

/**
 * Asks the title of a new bookmark at the player's position and hands it to the player.
 */
public class BookmarkDialogFragment extends DialogFragment {
    private static final String ARG_MODE = "mode";

    public interface BookmarkListener {
        void onBookmarkAdded(String title);
    }

    private BookmarkListener listener;

    /**
     * Arguments go in a Bundle so they are kept when the framework re-creates the fragment.
     */
    public static BookmarkDialogFragment newInstance(int mode) {
        BookmarkDialogFragment fragment = new BookmarkDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(BookmarkListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "bookmark");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText title = new EditText(requireContext());
        // A fixed id lets the framework save and restore the typed text when the dialog is
        // re-created.
        title.setId(R.id.bookmark_title);
        title.setHint(R.string.bookmark_title_hint);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.bookmark_add_title)
                .setView(title)
                .setPositiveButton(R.string.bookmark_save, (dialog, which) -> {
                    if (listener != null) {
                        // The text is trimmed, so a title of spaces alone reaches the listener as
                        // an empty string.
                        listener.onBookmarkAdded(title.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.bookmark_cancel, null)
                .create();
    }
}
