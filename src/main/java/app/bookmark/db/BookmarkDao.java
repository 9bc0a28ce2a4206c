/*
 * Declares the reads and writes on the Bookmark table. AppDatabase_Impl hands out one shared
 * BookmarkRoomDao as its implementation.
 */
package app.bookmark.db;

import java.util.List;

/**
 * The bookmarks kept on this device.
 */
public interface BookmarkDao {
    void deleteAll();

    void insert(Bookmark bookmark);

    Bookmark findById(String idBookmark);

    List<Bookmark> findByMediaId(String mediaId);

    void update(Bookmark bookmark);

    List<Bookmark> getAll();
}
