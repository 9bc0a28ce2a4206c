/*
 * Builds one intent for the main screen's open-record action, carrying the record's id and title,
 * and starts it on each launch call.
 */
package velvitro.reader.record.view.launcher;

import android.content.Context;
import android.content.Intent;

import velvitro.reader.libraryInformationBook.view.detail.LibraryInformationBookActivity;

/**
 * Asks the main screen to open a record's screen.
 */
public class RecordLauncher {

    private final Context context;
    private final Intent intent;

    public RecordLauncher(Context context, String recordId, String title) {
        this.context = context;
        // The main activity is addressed by its class name as a string, and the id and title
        // travel as extras.
        this.intent = new Intent(LibraryInformationBookActivity.ACTION_OPEN_RECORD)
                .setClassName(context, "velvitro.reader.main.view.MainActivity")
                .putExtra("bundler_record_id", recordId)
                .putExtra("bundler_record_title", title);
    }

    public void launch() {
        context.startActivity(intent);
    }
}
