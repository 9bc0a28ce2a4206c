package app.core.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.bookmark.db.Bookmark;
import app.bookmark.db.BookmarkDao;
import app.core.reading.model.entity.StatisticsEventReader;
import app.core.stats.data.local.dao.entity.EbookStatisticEntity;
import app.core.stats.data.local.dao.entity.MultimediaStatisticEntity;
import app.stats.dao.StatisticsDataAccess;

/**
 * The app's own database on this device: the players' bookmarks and the reading statistics.
 * Room finds its implementation, AppDatabase_Impl, beside it.
 */
@Database(entities = {Bookmark.class, EbookStatisticEntity.class, MultimediaStatisticEntity.class,
        StatisticsEventReader.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;
    private static Context owner;

    /**
     * The database of this application (a new application, as in each test, opens its own).
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "mirasur.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract BookmarkDao bookmarkDao();

    public abstract StatisticsDataAccess statisticsDao();
}
