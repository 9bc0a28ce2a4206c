package app.core.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bookmark.db.Bookmark;
import app.bookmark.db.BookmarkDao;
import app.core.reading.model.entity.StatisticsEventReader;
import app.core.stats.data.local.dao.entity.EbookStatisticEntity;
import app.core.stats.data.local.dao.entity.MultimediaStatisticEntity;
import app.reminder.db.Reminder;
import app.reminder.db.ReminderDao;
import app.stats.dao.StatisticsDataAccess;

/**
 * The app's own database on this device: the players' bookmarks, the reading statistics and the
 * reading reminders.
 * Room finds its implementation, AppDatabase_Impl, beside it.
 */
@Database(entities = {Bookmark.class, EbookStatisticEntity.class, MultimediaStatisticEntity.class,
        StatisticsEventReader.class, Reminder.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    /** Version 2 adds the reading reminders. */
    static final Migration ADD_REMINDERS = new Migration(1, 2) {
        // Must stay the same statement AppDatabase_Impl runs for new installs, so upgraded and
        // fresh databases end up with one Reminder table.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `Reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `time` INTEGER NOT NULL, `repeat` TEXT, `active` INTEGER NOT NULL)");
        }
    };

    private static AppDatabase instance;
    // The application context the instance was built for. A different one makes getInstance build
    // anew.
    private static Context owner;

    /**
     * The database of this application (a new application, as in each test, opens its own).
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            // Only the 1 to 2 migration is given and there is no destructive fallback. Room
            // therefore refuses to open a file at any other older version. Main-thread queries are
            // allowed for the DAOs, but clearAllTables still rejects the main thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "mirasur.db")
                    .allowMainThreadQueries()
                    .addMigrations(ADD_REMINDERS)
                    .build();
        }
        return instance;
    }

    // Each DAO is created once per database instance and reused.
    public abstract BookmarkDao bookmarkDao();

    public abstract StatisticsDataAccess statisticsDao();

    public abstract ReminderDao reminderDao();
}
