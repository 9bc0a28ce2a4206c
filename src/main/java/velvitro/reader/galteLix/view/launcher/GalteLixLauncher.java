package velvitro.reader.galteLix.view.launcher;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import core.app.library.model.book.Book;

import velvitro.reader.galteLix.view.GalteLixActivity;
import velvitro.reader.galteLix.view.launcher.type.PlayerType;
import velvitro.reader.main.view.constants.ActivityRequestCodes;

/**
 * Builds the intent that opens GalteLixActivity; launch() starts it for a result under
 * NUBE_REQUEST.
 */
public class GalteLixLauncher {

    final AppCompatActivity activity;
    final Intent intent;

    public GalteLixLauncher(AppCompatActivity activity, String title,
                String url) {
        this.activity = activity;

        this.intent = new Intent(activity, GalteLixActivity.class);
        this.intent.putExtra("bundle_nubereader_url", url);
        this.intent.putExtra("bundle_nubereader_title", title);
        // The player type extra chooses the mode; this constructor always asks for GALTELIX.
        this.intent.putExtra("bundle_nubereader_type", PlayerType.GALTELIX);
    }

    public GalteLixLauncher(AppCompatActivity activity, Book book, String url) {
        this.activity = activity;

        this.intent = new Intent(activity, GalteLixActivity.class);
        this.intent.putExtra("bundle_nubereader_url", url);
        // Requires the book, its resource, info and format to be non-null, because each getter is
        // chained.
        this.intent.putExtra("bundle_nubereader_title", book.getResource().getInfo().getTitle());
        // Course-format books open as NUBECOURSE, everything else as GALTELIX.
        this.intent.putExtra("bundle_nubereader_type", book.getFormat().isCourse() ? PlayerType.NUBECOURSE : PlayerType.GALTELIX);
    }

    public void launch() {
        this.activity.startActivityForResult(this.intent, ActivityRequestCodes.NUBE_REQUEST);
    }
}
