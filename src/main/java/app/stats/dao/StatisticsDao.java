/*
 * Reads and writes per-user reading statistics in a Room SQLite database. Two insertion adapters,
 * built once in the constructor, write e-book rows and multimedia rows with INSERT OR REPLACE,
 * each inside its own transaction. Each query method binds its arguments and runs a SELECT through
 * DBUtil.query. It then finds every column index by name, copies each column into a fresh entity
 * through setters, and closes the cursor and releases the pooled statement in a finally block.
 * Multimedia rows share one table and are told apart by type: getBasicStatistics filters on 1,
 * getAudioStatistics on 2 and getVideoStatistics on 3.
 */
package app.stats.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.reading.model.entity.StatisticsEventReader;
import app.core.stats.data.local.dao.entity.EbookStatisticEntity;
import app.core.stats.data.local.dao.entity.MultimediaStatisticEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method is blocking: it runs its SQL on the calling thread and returns only after the
 * cursor is read or the transaction ends.
 */
public final class StatisticsDao implements StatisticsDataAccess {

    /**
     * Collections.emptyList is immutable, so callers cannot add to the returned list.
     */
    public static List<Class<?>> getRequiredDependencies() {
        return Collections.emptyList();
    }

    /**
     * Database handle shared by every query and transaction. Both insertion adapters are bound to
     * this same instance.
     */
    private final RoomDatabase database;
    /**
     * Writes one EBookStatistics row per insert call. The bind indexes must follow the column
     * order in its SQL.
     */
    private final EntityInsertionAdapter<EbookStatisticEntity> ebookInsertionAdapter;
    /**
     * Writes MultimediaStatistics rows. The type value bound at index 2 is what the three
     * multimedia getters filter on.
     */
    private final EntityInsertionAdapter<MultimediaStatisticEntity> multimediaInsertionAdapter;

    public StatisticsDao(final RoomDatabase __database) {
        this.database = __database;
        this.ebookInsertionAdapter = new EntityInsertionAdapter<EbookStatisticEntity>(__database) {
            @Override
            public String createQuery() {
                // When a new row clashes with an existing one on a primary key or unique
                // constraint, INSERT OR REPLACE makes SQLite delete the old row and insert the new
                // one. Saving again for the same key therefore overwrites the row instead of
                // failing. The statement has twelve columns and twelve placeholders, bound by
                // position 1 to 12.
                return "INSERT OR REPLACE INTO `EBookStatistics` (`user_id`,`record_id`,`title`,`first_date`,`last_date`,`progress`,`total_time`,`minutes_hour`,`time_reading`,`pages_read`,`total_pages`,`total_e_books`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EbookStatisticEntity value) {
                // Android's bindString rejects null with an IllegalArgumentException, so a missing
                // user id has to be bound as SQL NULL through bindNull.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                if (value.getRecordId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRecordId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                // Dates, progress and time values are primitives, so they need no null branch. Int
                // getters widen to long for bindLong.
                statement.bindLong(4, value.getFirstDate());
                statement.bindLong(5, value.getLastDate());
                statement.bindLong(6, value.getProgress());
                statement.bindLong(7, value.getTotalTime());
                if (value.getMinutesHour() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getMinutesHour());
                }
                statement.bindLong(9, value.getTimeReading());
                statement.bindLong(10, value.getPagesRead());
                statement.bindLong(11, value.getTotalPages());
                // Index 12 is the last placeholder. A new column must be added to both the SQL
                // column list and this bind sequence, in the same position.
                statement.bindLong(12, value.getTotalEBooks());
            }
        };
        this.multimediaInsertionAdapter = new EntityInsertionAdapter<MultimediaStatisticEntity>(__database) {
            @Override
            public String createQuery() {
                // The column order differs from the e-book table because type comes second. As a
                // result, record_id, title and the later shared fields sit one index higher than
                // in the e-book bind method.
                return "INSERT OR REPLACE INTO `MultimediaStatistics` (`user_id`,`type`,`record_id`,`title`,`first_date`,`last_date`,`progress`,`total_time`,`minutes_hour`,`total_reproduced`,`total_media`,`completed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MultimediaStatisticEntity value) {
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                // The type value stored here is the one the three multimedia getters filter on.
                statement.bindLong(2, value.getType());
                if (value.getRecordId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getRecordId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                statement.bindLong(5, value.getFirstDate());
                statement.bindLong(6, value.getLastDate());
                statement.bindLong(7, value.getProgress());
                statement.bindLong(8, value.getTotalTime());
                if (value.getMinutesHour() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getMinutesHour());
                }
                statement.bindLong(10, value.getTotalReproduced());
                statement.bindLong(11, value.getTotalMedia());

                // SQLite has no boolean type, so completed is stored as 1 or 0. The getters turn
                // any nonzero value back into true.
                statement.bindLong(12, value.isCompleted() ? 1L : 0L);
            }
        };
        new EntityDeletionOrUpdateAdapter<StatisticsEventReader>(__database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `StatisticsEventReader` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticsEventReader value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
            }
        };
    }

    /**
     * Returns the user's type-3 multimedia row, or null when no row matches. The query has no
     * ORDER BY, so if several rows match, SQLite decides which one comes first.
     */
    @Override
    public MultimediaStatisticEntity getVideoStatistics(final String userId) {
        // In SQL, user_id=NULL is never true. A null userId therefore always gives no row and a
        // null result, even when rows with a NULL user_id exist.
        final String _sql = "SELECT * FROM MultimediaStatistics WHERE user_id=? AND type=3";
        // Takes a statement with one argument slot from Room's shared pool. The release call in
        // the finally block returns it to the pool for reuse.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding is 1-based, and the index stays at 1 because the query has a single placeholder.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Room's check throws if this blocking read is attempted inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // With maySort false and a null cancellation signal, the cursor is used as returned: it is
        // not copied and the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // All indexes are resolved by name before any row is read. getColumnIndexOrThrow
            // throws IllegalArgumentException when a column is missing, so a schema mismatch fails
            // here instead of mapping the wrong fields.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFirstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "first_date");
            final int _cursorIndexOfLastDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_date");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
            final int _cursorIndexOfMinutesHour = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_hour");
            final int _cursorIndexOfTotalReproduced = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reproduced");
            final int _cursorIndexOfTotalMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "total_media");
            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
            final MultimediaStatisticEntity _result;
            // moveToFirst returns false on an empty result, which leads to the null return. Only
            // the first row is ever read.
            if (_cursor.moveToFirst()) {
                _result = new MultimediaStatisticEntity();
                final String _tmpUserId;
                // The isNull check keeps an SQL NULL string as a Java null.
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                _result.setRecordId(_tmpRecordId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final long _tmpFirstDate;
                _tmpFirstDate = _cursor.getLong(_cursorIndexOfFirstDate);
                _result.setFirstDate(_tmpFirstDate);
                final long _tmpLastDate;
                _tmpLastDate = _cursor.getLong(_cursorIndexOfLastDate);
                _result.setLastDate(_tmpLastDate);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result.setProgress(_tmpProgress);
                final long _tmpTotalTime;
                _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
                _result.setTotalTime(_tmpTotalTime);
                final String _tmpMinutesHour;
                if (_cursor.isNull(_cursorIndexOfMinutesHour)) {
                    _tmpMinutesHour = null;
                } else {
                    _tmpMinutesHour = _cursor.getString(_cursorIndexOfMinutesHour);
                }
                _result.setMinutesHour(_tmpMinutesHour);
                final long _tmpTotalReproduced;
                _tmpTotalReproduced = _cursor.getLong(_cursorIndexOfTotalReproduced);
                _result.setTotalReproduced(_tmpTotalReproduced);
                final int _tmpTotalMedia;
                _tmpTotalMedia = _cursor.getInt(_cursorIndexOfTotalMedia);
                _result.setTotalMedia(_tmpTotalMedia);
                final boolean _tmpCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                // Any nonzero stored value reads as true, such as the 1 written by the insertion
                // adapter.
                _tmpCompleted = _tmp != 0;
                _result.setCompleted(_tmpCompleted);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The finally block runs whether mapping succeeds or throws. The cursor is closed and
            // the statement released on every path, including the null return.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same read as getVideoStatistics but for type-2 rows. A null userId and several matching rows
     * behave the same way as there.
     */
    @Override
    public MultimediaStatisticEntity getAudioStatistics(final String userId) {
        final String _sql = "SELECT * FROM MultimediaStatistics WHERE user_id=? AND type=2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFirstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "first_date");
            final int _cursorIndexOfLastDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_date");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
            final int _cursorIndexOfMinutesHour = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_hour");
            final int _cursorIndexOfTotalReproduced = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reproduced");
            final int _cursorIndexOfTotalMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "total_media");
            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
            final MultimediaStatisticEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new MultimediaStatisticEntity();
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                _result.setRecordId(_tmpRecordId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final long _tmpFirstDate;
                _tmpFirstDate = _cursor.getLong(_cursorIndexOfFirstDate);
                _result.setFirstDate(_tmpFirstDate);
                final long _tmpLastDate;
                _tmpLastDate = _cursor.getLong(_cursorIndexOfLastDate);
                _result.setLastDate(_tmpLastDate);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result.setProgress(_tmpProgress);
                final long _tmpTotalTime;
                _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
                _result.setTotalTime(_tmpTotalTime);
                final String _tmpMinutesHour;
                if (_cursor.isNull(_cursorIndexOfMinutesHour)) {
                    _tmpMinutesHour = null;
                } else {
                    _tmpMinutesHour = _cursor.getString(_cursorIndexOfMinutesHour);
                }
                _result.setMinutesHour(_tmpMinutesHour);
                final long _tmpTotalReproduced;
                _tmpTotalReproduced = _cursor.getLong(_cursorIndexOfTotalReproduced);
                _result.setTotalReproduced(_tmpTotalReproduced);
                final int _tmpTotalMedia;
                _tmpTotalMedia = _cursor.getInt(_cursorIndexOfTotalMedia);
                _result.setTotalMedia(_tmpTotalMedia);
                final boolean _tmpCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                _tmpCompleted = _tmp != 0;
                _result.setCompleted(_tmpCompleted);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads every StatisticsEventReader row with no filter and no ORDER BY, so the list comes in
     * whatever order SQLite returns. An empty table gives an empty list, not null.
     */
    @Override
    public List<StatisticsEventReader> getAllEventReaders() {
        final String _sql = "SELECT * FROM StatisticsEventReader";
        // The SQL has no placeholders, so the statement takes zero argument slots. It is still
        // pooled and released like the others.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStId = CursorUtil.getColumnIndexOrThrow(_cursor, "st_id");
            final int _cursorIndexOfDateOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "date_open");
            final int _cursorIndexOfDateClose = CursorUtil.getColumnIndexOrThrow(_cursor, "date_close");
            final int _cursorIndexOfCheckoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkoutid");
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
            final int _cursorIndexOfReadingPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_percentage");
            final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
            final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
            final int _cursorIndexOfAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "is_audio");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
            // The list is presized from getCount. moveToNext starts before the first row, so the
            // loop visits every row once.
            final List<StatisticsEventReader> _result = new ArrayList<StatisticsEventReader>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StatisticsEventReader _item;
                _item = new StatisticsEventReader();
                final Long _tmpId;
                // _id maps to a Long, so a NULL id stays null instead of turning into 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpStId;
                if (_cursor.isNull(_cursorIndexOfStId)) {
                    _tmpStId = null;
                } else {
                    _tmpStId = _cursor.getString(_cursorIndexOfStId);
                }
                _item.setStId(_tmpStId);
                final long _tmpDateOpen;
                _tmpDateOpen = _cursor.getLong(_cursorIndexOfDateOpen);
                _item.setDateOpen(_tmpDateOpen);
                final long _tmpDateClose;
                _tmpDateClose = _cursor.getLong(_cursorIndexOfDateClose);
                _item.setDateClose(_tmpDateClose);
                final String _tmpCheckoutId;
                if (_cursor.isNull(_cursorIndexOfCheckoutId)) {
                    _tmpCheckoutId = null;
                } else {
                    _tmpCheckoutId = _cursor.getString(_cursorIndexOfCheckoutId);
                }
                _item.setCheckoutId(_tmpCheckoutId);
                final String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                _item.setRecordId(_tmpRecordId);
                // pages and reading_percentage are read as doubles, so fractional values such as
                // 12.5 are kept.
                final double _tmpPages;
                _tmpPages = _cursor.getDouble(_cursorIndexOfPages);
                _item.setPages(_tmpPages);
                final double _tmpReadingPercentage;
                _tmpReadingPercentage = _cursor.getDouble(_cursorIndexOfReadingPercentage);
                _item.setReadingPercentage(_tmpReadingPercentage);
                final boolean _tmpClosed;
                // is_closed, is_audio and is_video are integer flags, and any nonzero value
                // becomes true.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfClosed);
                _tmpClosed = _tmp != 0;
                _item.setClosed(_tmpClosed);
                final String _tmpChapter;
                if (_cursor.isNull(_cursorIndexOfChapter)) {
                    _tmpChapter = null;
                } else {
                    _tmpChapter = _cursor.getString(_cursorIndexOfChapter);
                }
                _item.setChapter(_tmpChapter);
                final boolean _tmpAudio;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfAudio);
                _tmpAudio = _tmp_1 != 0;
                _item.setAudio(_tmpAudio);
                final boolean _tmpVideo;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfVideo);
                _tmpVideo = _tmp_2 != 0;
                _item.setVideo(_tmpVideo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Unlike the multimedia getters, this query has no type filter. Any EBookStatistics row for
     * the user qualifies, the first row found is returned, and the result is null when none
     * exists.
     */
    @Override
    public EbookStatisticEntity getEbookStatistics(final String userId) {
        final String _sql = "SELECT * FROM EBookStatistics WHERE user_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFirstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "first_date");
            final int _cursorIndexOfLastDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_date");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
            final int _cursorIndexOfMinutesHour = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_hour");
            final int _cursorIndexOfTimeReading = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reading");
            final int _cursorIndexOfPagesRead = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_read");
            final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
            final int _cursorIndexOfTotalEBooks = CursorUtil.getColumnIndexOrThrow(_cursor, "total_e_books");
            final EbookStatisticEntity _result;
            // The entity is created only when a row exists. Otherwise the method falls through to
            // the null result.
            if (_cursor.moveToFirst()) {
                _result = new EbookStatisticEntity();
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                _result.setRecordId(_tmpRecordId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final long _tmpFirstDate;
                _tmpFirstDate = _cursor.getLong(_cursorIndexOfFirstDate);
                _result.setFirstDate(_tmpFirstDate);
                final long _tmpLastDate;
                _tmpLastDate = _cursor.getLong(_cursorIndexOfLastDate);
                _result.setLastDate(_tmpLastDate);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result.setProgress(_tmpProgress);
                final long _tmpTotalTime;
                _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
                _result.setTotalTime(_tmpTotalTime);
                final String _tmpMinutesHour;
                if (_cursor.isNull(_cursorIndexOfMinutesHour)) {
                    _tmpMinutesHour = null;
                } else {
                    _tmpMinutesHour = _cursor.getString(_cursorIndexOfMinutesHour);
                }
                _result.setMinutesHour(_tmpMinutesHour);
                final long _tmpTimeReading;
                _tmpTimeReading = _cursor.getLong(_cursorIndexOfTimeReading);
                _result.setTimeReading(_tmpTimeReading);
                final int _tmpPagesRead;
                _tmpPagesRead = _cursor.getInt(_cursorIndexOfPagesRead);
                _result.setPagesRead(_tmpPagesRead);
                final long _tmpTotalPages;
                _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                _result.setTotalPages(_tmpTotalPages);
                final int _tmpTotalEBooks;
                _tmpTotalEBooks = _cursor.getInt(_cursorIndexOfTotalEBooks);
                _result.setTotalEBooks(_tmpTotalEBooks);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The insert runs inside a transaction. setTransactionSuccessful is reached only if insert
     * returns normally, so endTransaction in the finally block commits on success and rolls back
     * if insert throws.
     */
    @Override
    public void insertMultimediaStatistics(final MultimediaStatisticEntity statistic) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            multimediaInsertionAdapter.insert(statistic);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Uses the same transaction pattern for the e-book table. Because the SQL is INSERT OR
     * REPLACE, a second save that clashes on a key replaces the first row.
     */
    @Override
    public void insertEbookStatistics(final EbookStatisticEntity statistic) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ebookInsertionAdapter.insert(statistic);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the user's type-1 multimedia row, or null when none matches. SQLite reads "type= 1"
     * exactly like "type=1".
     */
    @Override
    public MultimediaStatisticEntity getBasicStatistics(final String userId) {
        final String _sql = "SELECT * FROM MultimediaStatistics WHERE user_id=? AND type= 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFirstDate = CursorUtil.getColumnIndexOrThrow(_cursor, "first_date");
            final int _cursorIndexOfLastDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_date");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
            final int _cursorIndexOfMinutesHour = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes_hour");
            final int _cursorIndexOfTotalReproduced = CursorUtil.getColumnIndexOrThrow(_cursor, "total_reproduced");
            final int _cursorIndexOfTotalMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "total_media");
            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
            final MultimediaStatisticEntity _result;
            if (_cursor.moveToFirst()) {
                _result = new MultimediaStatisticEntity();
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpRecordId;
                if (_cursor.isNull(_cursorIndexOfRecordId)) {
                    _tmpRecordId = null;
                } else {
                    _tmpRecordId = _cursor.getString(_cursorIndexOfRecordId);
                }
                _result.setRecordId(_tmpRecordId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final long _tmpFirstDate;
                _tmpFirstDate = _cursor.getLong(_cursorIndexOfFirstDate);
                _result.setFirstDate(_tmpFirstDate);
                final long _tmpLastDate;
                _tmpLastDate = _cursor.getLong(_cursorIndexOfLastDate);
                _result.setLastDate(_tmpLastDate);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result.setProgress(_tmpProgress);
                final long _tmpTotalTime;
                _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
                _result.setTotalTime(_tmpTotalTime);
                final String _tmpMinutesHour;
                if (_cursor.isNull(_cursorIndexOfMinutesHour)) {
                    _tmpMinutesHour = null;
                } else {
                    _tmpMinutesHour = _cursor.getString(_cursorIndexOfMinutesHour);
                }
                _result.setMinutesHour(_tmpMinutesHour);
                final long _tmpTotalReproduced;
                _tmpTotalReproduced = _cursor.getLong(_cursorIndexOfTotalReproduced);
                _result.setTotalReproduced(_tmpTotalReproduced);
                final int _tmpTotalMedia;
                _tmpTotalMedia = _cursor.getInt(_cursorIndexOfTotalMedia);
                _result.setTotalMedia(_tmpTotalMedia);
                final boolean _tmpCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                _tmpCompleted = _tmp != 0;
                _result.setCompleted(_tmpCompleted);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
