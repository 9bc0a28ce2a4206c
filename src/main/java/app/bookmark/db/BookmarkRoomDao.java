/*
 * Stores and reads bookmark rows in a Room database table named Bookmark, implementing BookmarkDao
 * with its own SQL. The constructor builds one insert adapter, one delete adapter, one update
 * adapter and one shared delete-all statement, all on the same database. The write methods run
 * these inside a transaction. The three queries bind their argument, run a pooled query and copy
 * each cursor row into a new Bookmark through its setters. Booleans are stored as the integers 1
 * and 0, and text columns keep NULL as null in both directions.
 */
package app.bookmark.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method asserts that it is not inside a suspending transaction before it touches the
 * database. Every read releases its cursor and pooled query in a finally block.
 */
public final class BookmarkRoomDao implements BookmarkDao {
    /**
     * The database that every adapter and statement below is bound to; it also supplies the begin,
     * success and end transaction calls that the write methods wrap around them.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole Bookmark as one row; insert uses it.
     */
    private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

    /**
     * Deletes by id only; no other field of the bookmark is read when binding.
     */
    private final EntityDeletionOrUpdateAdapter<Bookmark> __deletionAdapterOfBookmark;

    /**
     * Rewrites all nine columns of the row matched by id; update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<Bookmark> __updateAdapterOfBookmark;

    /**
     * Reusable statement behind deleteAll; it has no parameters, so nothing is bound before each
     * run.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds the four statements once, so each later call only binds values and executes. Each one
     * returns its SQL from createQuery and fills the placeholders by position in bind.
     */
    public BookmarkRoomDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides on a uniqueness constraint is deleted and
                // replaced by this one instead of failing, so inserting a bookmark whose key
                // already exists overwrites it. The nine placeholders are filled in bind in this
                // same column order, from 1 for id through 9 for pendingDel, so reordering the
                // columns here requires reordering bind.
                return "INSERT OR REPLACE INTO `Bookmark` (`id`,`mediaId`,`userId`,`title`,`chapter`,`cueTime`,`image`,`pendingAdd`,`pendingDel`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Bookmark entity) {
                // A text getter that returns null binds SQL NULL rather than going to bindString.
                // The same pattern repeats for mediaId, userId, title and image.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getMediaId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMediaId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUserId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                // chapter and cueTime are bound as integers with no null branch, so they are
                // always stored as numbers.
                statement.bindLong(5, entity.getChapter());
                statement.bindLong(6, entity.getCueTime());
                if (entity.getImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getImage());
                }
                // pendingAdd true is stored as 1 and false as 0; the readers turn any non-zero
                // value back into true.
                final int _tmp = entity.isPendingAdd() ? 1 : 0;
                statement.bindLong(8, _tmp);
                final int _tmp_1 = entity.isPendingDel() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
            }
        };
        this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound. A bookmark with a null id binds NULL, and because id =
                // NULL is never true in SQL, no row is deleted.
                return "DELETE FROM `Bookmark` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Bookmark entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        this.__updateAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement and undo its changes;
                // the exception then leaves update without marking the transaction successful. The
                // tenth placeholder repeats the id for the WHERE clause, so the row is found by
                // the bookmark's current id and that id is written back unchanged. If no row has
                // that id, nothing changes.
                return "UPDATE OR ABORT `Bookmark` SET `id` = ?,`mediaId` = ?,`userId` = ?,`title` = ?,`chapter` = ?,`cueTime` = ?,`image` = ?,`pendingAdd` = ?,`pendingDel` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Bookmark entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getMediaId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMediaId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getUserId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                statement.bindLong(5, entity.getChapter());
                statement.bindLong(6, entity.getCueTime());
                if (entity.getImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getImage());
                }
                final int _tmp = entity.isPendingAdd() ? 1 : 0;
                statement.bindLong(8, _tmp);
                final int _tmp_1 = entity.isPendingDel() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                // Index 10 binds the same id as index 1 to select the row; a null id matches no
                // row, as in the delete adapter.
                if (entity.getId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row in the table is removed.
                final String _query = "DELETE FROM Bookmark";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because every column maps to a string, a long or a 0/1 boolean, so no
     * type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired for this call and handed back in the finally block
        // after the transaction ends. This lets the next deleteAll reuse it even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the delete back.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(final Bookmark bookmark) {
        this.__db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. An exception from the adapter skips
        // setTransactionSuccessful, so endTransaction rolls the write back and the caller sees the
        // exception.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfBookmark.insert(bookmark);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Bookmark findById(final String idBookmark) {
        // LIKE rather than = means % and _ in idBookmark act as wildcards, and under SQLite's
        // default ASCII letters match regardless of case; for example, an argument of ab% can
        // return a row whose id is ABC. LIMIT 1 with no ORDER BY returns whichever matching row
        // SQLite yields first.
        final String _sql = "SELECT * FROM Bookmark WHERE id LIKE ? LIMIT 1";
        // Takes a pooled query with room for one argument; it is released in the finally block so
        // the pool gets it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and LIKE NULL is never true, so no row matches and the method
        // returns null.
        if (idBookmark == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, idBookmark);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read. A missing
            // column throws here instead of reading the wrong field.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMediaId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfChapter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
            final int _cursorIndexOfCueTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cueTime");
            final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfPendingAdd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pendingAdd");
            final int _cursorIndexOfPendingDel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pendingDel");
            final Bookmark _result;
            // Only the first row is read. With no match the method returns null, not an empty
            // Bookmark.
            if (_cursor.moveToFirst()) {
                _result = new Bookmark();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.setId(null);
                } else {
                    _result.setId(_cursor.getString(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _result.setMediaId(null);
                } else {
                    _result.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.setUserId(null);
                } else {
                    _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.setTitle(null);
                } else {
                    _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                }
                _result.setChapter(_cursor.getLong(_cursorIndexOfChapter));
                _result.setCueTime(_cursor.getLong(_cursorIndexOfCueTime));
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _result.setImage(null);
                } else {
                    _result.setImage(_cursor.getString(_cursorIndexOfImage));
                }
                final boolean _tmpPendingAdd;
                final int _tmp;
                // Any stored integer other than 0 is read as true; for example, 2 becomes true.
                _tmp = _cursor.getInt(_cursorIndexOfPendingAdd);
                _tmpPendingAdd = _tmp != 0;
                _result.setPendingAdd(_tmpPendingAdd);
                final boolean _tmpPendingDel;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPendingDel);
                _tmpPendingDel = _tmp_1 != 0;
                _result.setPendingDel(_tmpPendingDel);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released whether the mapping returns or
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Bookmark> findByMediaId(final String mediaId) {
        // Uses the same LIKE matching as findById, so a mediaId containing % or _ matches as a
        // pattern. Every matching row is returned, in no set order.
        final String _sql = "SELECT * FROM Bookmark WHERE mediaId LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (mediaId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mediaId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMediaId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfChapter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
            final int _cursorIndexOfCueTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cueTime");
            final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfPendingAdd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pendingAdd");
            final int _cursorIndexOfPendingDel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pendingDel");
            // The list is sized to the row count up front. With no matching rows it comes back
            // empty, never null.
            final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
            // Each row becomes a new Bookmark, filled field by field in the same way as findById.
            while (_cursor.moveToNext()) {
                final Bookmark _item;
                _item = new Bookmark();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.setId(null);
                } else {
                    _item.setId(_cursor.getString(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _item.setMediaId(null);
                } else {
                    _item.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.setUserId(null);
                } else {
                    _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.setTitle(null);
                } else {
                    _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                }
                _item.setChapter(_cursor.getLong(_cursorIndexOfChapter));
                _item.setCueTime(_cursor.getLong(_cursorIndexOfCueTime));
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.setImage(null);
                } else {
                    _item.setImage(_cursor.getString(_cursorIndexOfImage));
                }
                final boolean _tmpPendingAdd;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPendingAdd);
                _tmpPendingAdd = _tmp != 0;
                _item.setPendingAdd(_tmpPendingAdd);
                final boolean _tmpPendingDel;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPendingDel);
                _tmpPendingDel = _tmp_1 != 0;
                _item.setPendingDel(_tmpPendingDel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(final Bookmark bookmark) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE for this one bookmark. A bookmark whose id matches no row
            // updates nothing and raises no error; a thrown constraint error skips
            // setTransactionSuccessful, so the transaction is rolled back.
            this.__updateAdapterOfBookmark.handle(bookmark);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Bookmark> getAll() {
        // No WHERE and no ORDER BY, so every row comes back in whatever order SQLite reads them.
        final String _sql = "SELECT * FROM Bookmark";
        // Acquired with zero arguments, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMediaId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfChapter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
            final int _cursorIndexOfCueTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cueTime");
            final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfPendingAdd = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pendingAdd");
            final int _cursorIndexOfPendingDel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pendingDel");
            // An empty table yields an empty list, not null.
            final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Bookmark _item;
                _item = new Bookmark();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.setId(null);
                } else {
                    _item.setId(_cursor.getString(_cursorIndexOfId));
                }
                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _item.setMediaId(null);
                } else {
                    _item.setMediaId(_cursor.getString(_cursorIndexOfMediaId));
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.setUserId(null);
                } else {
                    _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.setTitle(null);
                } else {
                    _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                }
                _item.setChapter(_cursor.getLong(_cursorIndexOfChapter));
                _item.setCueTime(_cursor.getLong(_cursorIndexOfCueTime));
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.setImage(null);
                } else {
                    _item.setImage(_cursor.getString(_cursorIndexOfImage));
                }
                final boolean _tmpPendingAdd;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPendingAdd);
                _tmpPendingAdd = _tmp != 0;
                _item.setPendingAdd(_tmpPendingAdd);
                final boolean _tmpPendingDel;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPendingDel);
                _tmpPendingDel = _tmp_1 != 0;
                _item.setPendingDel(_tmpPendingDel);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even if reading a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
