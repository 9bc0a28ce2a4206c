package app.feature.findaway.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import core.app.library.model.book.Book;
import velvitro.reader.base.view.App;
import velvitro.reader.findaway.model.network.response.Audiobook;

/**
 * The audiobooks' resources as the library last served them (JSON), by audiobook id, for the
 * player.
 */
public class ResourceStore {
    /**
     * Kept in a private preferences file, one JSON string per audiobook id.
     */
    private final SharedPreferences store = App.getAppContext().getSharedPreferences("findaway_resources", Context.MODE_PRIVATE);

    public void save(Book book, String resources) {
        // The key is the book's media id, so find must be given that same id. A later save for the
        // same id replaces the earlier one.
        store.edit().putString(book.getMediaId(), resources).apply();
    }

    public Audiobook find(String id) {
        String resources = store.getString(id, null);
        // Null when nothing was stored for the id.
        return resources == null ? null : new Gson().fromJson(resources, Audiobook.class);
    }
}
