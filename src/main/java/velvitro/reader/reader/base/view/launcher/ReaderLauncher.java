package velvitro.reader.reader.base.view.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import core.app.library.model.book.Book;

import velvitro.reader.main.view.constants.ActivityRequestCodes;
import velvitro.reader.reader.base.view.ReaderActivity;

/**
 * Opens a downloaded e-book in the reader. From a screen it is opened for a result, so the screen
 * hears when the book could not be opened.
 */
public class ReaderLauncher {

    private final Context context;
    private final Intent intent;

    public ReaderLauncher(Context context, Book book, String filePath) {
        this.context = context;
        // The book must have a resource with info, since its title is read here.
        this.intent = new Intent(context, ReaderActivity.class)
                .putExtra(ReaderActivity.EXTRA_FILE_PATH, filePath)
                .putExtra(ReaderActivity.EXTRA_BOOK_ID, book.getRecordId())
                .putExtra(ReaderActivity.EXTRA_TITLE, book.getResource().getInfo().getTitle());
    }

    public void launch() {
        // Only an Activity can receive the result, as REQUEST_READER.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, ActivityRequestCodes.REQUEST_READER);
        } else {
            // Starting an activity from a non-Activity context needs a new task, and no result
            // comes back this way.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
