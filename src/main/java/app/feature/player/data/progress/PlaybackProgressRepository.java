package app.feature.player.data.progress;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The playback progress of each title on this device, kept in the app's preferences by media id.
 */
public class PlaybackProgressRepository {

    private final SharedPreferences store;
    private final Gson gson = new Gson();

    public PlaybackProgressRepository(Context context) {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        store = context.getSharedPreferences("playback_progress", Context.MODE_PRIVATE);
    }

    public PlaybackProgress findById(String mediaId) {
        // With nothing saved for this id, the caller gets null.
        String json = store.getString(mediaId, null);
        return json == null ? null : gson.fromJson(json, PlaybackProgress.class);
    }

    public void save(PlaybackProgress progress) {
        // apply() writes in the background, and a save for the same media id overwrites the
        // previous one.
        store.edit().putString(progress.getMediaId(), gson.toJson(progress)).apply();
    }
}
