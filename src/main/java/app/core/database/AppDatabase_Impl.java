/*
 * Room's implementation of AppDatabase. It builds the SQLite open helper that creates the five
 * tables, tracks changes to them and hands out one lazily made DAO of each kind.
 * Room.databaseBuilder in AppDatabase.getInstance drives it, calling createInvalidationTracker and
 * createOpenHelper while building. The DAO getters can then be called from any thread and share
 * this object's lock.
 */
package app.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.bookmark.db.BookmarkDao;
import app.bookmark.db.BookmarkRoomDao;
import app.reminder.db.ReminderDao;
import app.reminder.db.ReminderRoomDao;
import app.stats.dao.StatisticsDao;
import app.stats.dao.StatisticsDataAccess;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The three DAO fields are volatile, so the unlocked null check in each getter sees a DAO that
     * another thread has finished building.
     */
    private volatile BookmarkDao _bookmarkDao;

    private volatile StatisticsDataAccess _statisticsDataAccess;

    private volatile ReminderDao _reminderDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 here matches the @Database version, so an older file is upgraded through
        // ADD_REMINDERS. The two trailing strings are schema hashes that Room stores in the file
        // and compares on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only when the database file is new. A version 1 file gets its Reminder
                // table from ADD_REMINDERS instead, whose statement equals the last one here, so
                // both paths end with the same table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`id` TEXT NOT NULL, `mediaId` TEXT, `userId` TEXT, `title` TEXT, `chapter` INTEGER NOT NULL, `cueTime` INTEGER NOT NULL, `image` TEXT, `pendingAdd` INTEGER NOT NULL, `pendingDel` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EBookStatistics` (`user_id` TEXT NOT NULL, `record_id` TEXT, `title` TEXT, `first_date` INTEGER NOT NULL, `last_date` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, `minutes_hour` TEXT, `time_reading` INTEGER NOT NULL, `pages_read` INTEGER NOT NULL, `total_pages` INTEGER NOT NULL, `total_e_books` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MultimediaStatistics` (`user_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `record_id` TEXT, `title` TEXT, `first_date` INTEGER NOT NULL, `last_date` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, `minutes_hour` TEXT, `total_reproduced` INTEGER NOT NULL, `total_media` INTEGER NOT NULL, `completed` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `type`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StatisticsEventReader` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `st_id` TEXT, `date_open` INTEGER NOT NULL, `date_close` INTEGER NOT NULL, `checkoutid` TEXT, `recordId` TEXT, `pages` REAL NOT NULL, `reading_percentage` REAL NOT NULL, `is_closed` INTEGER NOT NULL, `chapter` TEXT, `is_audio` INTEGER NOT NULL, `is_video` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `time` INTEGER NOT NULL, `repeat` TEXT, `active` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Removes the same five tables that createAllTables makes, in the same order.
                _db.execSQL("DROP TABLE IF EXISTS `Bookmark`");
                _db.execSQL("DROP TABLE IF EXISTS `EBookStatistics`");
                _db.execSQL("DROP TABLE IF EXISTS `MultimediaStatistics`");
                _db.execSQL("DROP TABLE IF EXISTS `StatisticsEventReader`");
                _db.execSQL("DROP TABLE IF EXISTS `Reminder`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the open connection for the base class and lets the invalidation tracker
                // set itself up on it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's full-text sync triggers before a migration runs. None of these
                // tables is a full-text table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5d2e8a1c7b3f4e9a0c6d1b8f2e7a4c93", "3f9a2c6e1b8d4f7a0c5e9b2d6a1f8c34");
        // The file name comes from the configuration, which AppDatabase.getInstance sets to
        // mirasur.db.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        // The listed names must equal the table names above, or observers of a table never hear of
        // its changes. There are no shadow or view tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Bookmark", "EBookStatistics", "MultimediaStatistics", "StatisticsEventReader", "Reminder");
    }

    @Override
    public void clearAllTables() {
        // Room skips this check when main-thread queries were allowed, as AppDatabase's builder
        // does, so it does not throw here.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The five deletes commit together. If one fails, endTransaction without
            // setTransactionSuccessful rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Bookmark`");
            _db.execSQL("DELETE FROM `EBookStatistics`");
            _db.execSQL("DELETE FROM `MultimediaStatistics`");
            _db.execSQL("DELETE FROM `StatisticsEventReader`");
            _db.execSQL("DELETE FROM `Reminder`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public BookmarkDao bookmarkDao() {
        // Double-checked locking. The first read skips the lock once the DAO exists, and the
        // second, under the lock, keeps two racing threads from each making one.
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized (this) {
                if (_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkRoomDao(this);
                }
                return _bookmarkDao;
            }
        }
    }

    @Override
    public StatisticsDataAccess statisticsDao() {
        if (_statisticsDataAccess != null) {
            return _statisticsDataAccess;
        } else {
            synchronized (this) {
                if (_statisticsDataAccess == null) {
                    // Built the same way. Callers receive this StatisticsDao as
                    // StatisticsDataAccess.
                    _statisticsDataAccess = new StatisticsDao(this);
                }
                return _statisticsDataAccess;
            }
        }
    }

    @Override
    public ReminderDao reminderDao() {
        if (_reminderDao != null) {
            return _reminderDao;
        } else {
            synchronized (this) {
                if (_reminderDao == null) {
                    // The same pattern, making the single ReminderRoomDao.
                    _reminderDao = new ReminderRoomDao(this);
                }
                return _reminderDao;
            }
        }
    }
}
