package velvitro.reader.main.view.opener;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import core.data.record.model.entity.Record;
import velvitro.reader.galteLix.view.launcher.GalteLixLauncher;
import velvitro.reader.main.view.navigation.UrlIntent;

/**
 * Opens a record's file or resource from the record screen: a streaming title in the web player,
 * anything else (an EPUB or PDF to download, a web resource) at its address.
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
        if (url == null || url.isEmpty()) {
            return;
        }
        if (!isEpub && record.getFormat() != null && record.getFormat().isStreaming() && context instanceof AppCompatActivity) {
            new GalteLixLauncher((AppCompatActivity) context, record.getTitle(), url).launch();
        } else {
            context.startActivity(new UrlIntent(url));
        }
    }
}
