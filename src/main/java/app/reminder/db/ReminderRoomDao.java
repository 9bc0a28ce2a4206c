/*
 * Maps Reminder objects to the Reminder table with Room adapters and written-out SQL. Each write
 * runs in its own transaction, marked successful only after the statement returns and ended in
 * finally, so a throw rolls it back. Reads share one cursor-to-object routine used by findById and
 * getAll. Insert and update share bindColumns, which fills positions 1 to 4 (title, time, repeat,
 * active), so update binds the id at position 5.
 */
package app.reminder.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the Reminder table. Every public method asserts it is not inside a
 * suspending transaction, so all calls run blocking on the calling thread.
 */
public final class ReminderRoomDao implements ReminderDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;

    private final EntityDeletionOrUpdateAdapter<Reminder> __deletionAdapterOfReminder;

    private final EntityDeletionOrUpdateAdapter<Reminder> __updateAdapterOfReminder;

    public ReminderRoomDao(final RoomDatabase __db) {
        this.__db = __db;
        // The id is left out: SQLite gives a new reminder the next one.
        this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation throws, leaving insert's transaction
                // unmarked and rolled back.
                return "INSERT OR ABORT INTO `Reminder` (`title`,`time`,`repeat`,`active`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Reminder entity) {
                bindColumns(statement, entity);
            }
        };
        this.__deletionAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound, so the other fields of the passed reminder do not matter.
                // An id with no row deletes nothing and raises no error.
                return "DELETE FROM `Reminder` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Reminder entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone, so an id with no row updates nothing, silently.
                return "UPDATE OR ABORT `Reminder` SET `title` = ?,`time` = ?,`repeat` = ?,`active` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Reminder entity) {
                bindColumns(statement, entity);
                statement.bindLong(5, entity.getId());
            }
        };
    }

    /**
     * A null title or repeat is stored as SQL NULL. Active is stored as 1 or 0, and query reads it
     * back with != 0.
     */
    private static void bindColumns(final SupportSQLiteStatement statement, final Reminder entity) {
        if (entity.getTitle() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getTime());
        if (entity.getRepeat() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getRepeat());
        }
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(4, _tmp);
    }

    /**
     * No type converters are needed, since every column is a plain string or integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final Reminder reminder) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the new row id, which ReminderPresenter.add narrows to int and writes back
            // into the reminder.
            long _result = this.__insertionAdapterOfReminder.insertAndReturnId(reminder);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final Reminder reminder) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfReminder.handle(reminder);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final Reminder reminder) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfReminder.handle(reminder);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Reminder findById(final int id) {
        // LIMIT 1 plus the empty check turn an unknown id into null, which ReminderReceiver and
        // ReminderPresenter.setAlarm test for.
        final String _sql = "SELECT * FROM Reminder WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        List<Reminder> _result = query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<Reminder> getAll() {
        // Sorts on the raw millisecond value stored in time.
        final String _sql = "SELECT * FROM Reminder ORDER BY time";
        return query(RoomSQLiteQuery.acquire(_sql, 0));
    }

    private List<Reminder> query(final RoomSQLiteQuery _statement) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter. A
            // missing column throws.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfRepeat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
            final int _cursorIndexOfActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            // No rows give an empty list, never null.
            final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Reminder _item = new Reminder();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                _item.setRepeat(_cursor.isNull(_cursorIndexOfRepeat) ? null : _cursor.getString(_cursorIndexOfRepeat));
                // Any nonzero stored value reads as active.
                _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both steps run even when mapping throws. The statement comes from
            // RoomSQLiteQuery.acquire's shared pool and must be released once it is no longer
            // used.
            _cursor.close();
            _statement.release();
        }
    }
}
