package velvitro.reader.main.view.opener;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import core.data.record.model.entity.Record;
import velvitro.reader.galteLix.view.launcher.GalteLixLauncher;
import velvitro.reader.main.view.MainActivity;
import velvitro.reader.main.view.navigation.UrlIntent;

/**
 * Opens a record's file or resource from the record screen: a free e-book is downloaded in the
 * library tab, a streaming title opens in the web player, anything else at its address.
 */
public class RecordFileOpener {

    private final Context context;
    private final Record record;
    private final boolean isEpub;

    public RecordFileOpener(Context context, Record record, boolean isEpub) {
        this.context = context;
        this.record = record;
        this.isEpub = isEpub;
    }

    public void open() {
        String url = record.getResource();
        // A record with no resource opens nothing, even when it is a free download.
        if (url == null || url.isEmpty()) {
            return;
        }
        // Order matters: a free downloadable record goes to the download even when it also streams
        // or is an epub.
        if (record.isFreeDownload() && record.getFormat() != null && record.getFormat().isDownloadable()) {
            // The action and extra keys must match what MainActivity reads.
            context.startActivity(new Intent(context, MainActivity.class).setAction("action_rquest_download_record")
                    .putExtra("bundler_record", record).putExtra("bundle_record_is_epub", isEpub));
        } else if (!isEpub && record.getFormat() != null && record.getFormat().isStreaming() && context instanceof AppCompatActivity) {
            new GalteLixLauncher((AppCompatActivity) context, record.getTitle(), url).launch();
        } else {
            context.startActivity(new UrlIntent(url));
        }
    }
}
