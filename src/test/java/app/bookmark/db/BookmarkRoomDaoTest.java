/*
 * Checks against the app's database that updating a stored bookmark changes its row in place.
 * After an insert and then an update of the same object, the media id still finds exactly one row,
 * with the new title and the unchanged cue time.
 */
package app.bookmark.db;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.database.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class BookmarkRoomDaoTest {

    @Test
    public void anUpdatedBookmarkKeepsItsRowWithTheNewValues() {
        BookmarkDao dao = AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).bookmarkDao();
        Bookmark bookmark = new Bookmark();
        bookmark.setId("b1");
        bookmark.setMediaId("1002");
        bookmark.setTitle("Inicio");
        bookmark.setCueTime(30_000L);
        dao.insert(bookmark);

        bookmark.setTitle("El puente");
        dao.update(bookmark);

        List<Bookmark> stored = dao.findByMediaId("1002");
        assertEquals(1, stored.size());
        assertEquals("El puente", stored.get(0).getTitle());
        assertEquals(30_000L, stored.get(0).getCueTime());
    }
}
