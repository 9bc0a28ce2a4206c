package app.databinding.download.manager.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;

import velvitro.reader.base.view.App;

/**
 * The record of the files downloaded on this device, one entry per resource, kept in the app's
 * preferences.
 */
public class DownloadRecorder {

    private final SharedPreferences store =
            App.getAppContext().getSharedPreferences("downloads", Context.MODE_PRIVATE);
    private final Gson gson = new Gson();

    public void save(DownloadableResource resource) {
        // Keyed by resource id, so saving the same resource again replaces its entry.
        store.edit().putString(resource.getResourceId(), gson.toJson(resource)).apply();
    }

    /**
     * The resource's entry, or null when it has none or its file is gone.
     */
    public DownloadableResource find(String resourceId) {
        String json = store.getString(resourceId, null);
        DownloadableResource resource = json == null ? null : gson.fromJson(json, DownloadableResource.class);
        // An entry whose file is gone reads as null but stays stored until delete is called.
        return resource != null && new File(resource.getFilePath()).exists() ? resource : null;
    }

    /**
     * Forgets the resource and deletes its file.
     */
    public void delete(String resourceId) {
        DownloadableResource resource = find(resourceId);
        if (resource != null) {
            // The file is deleted only when find still sees it; the entry is removed either way.
            new File(resource.getFilePath()).delete();
        }
        store.edit().remove(resourceId).apply();
    }
}
