/*
 * Keeps running per-patron totals in the local statistics rows. E-book sessions update one
 * EbookStatisticEntity, and audio or video sessions update the MultimediaStatisticEntity chosen by
 * event.isVideo(). Each save reads the current row, creating it with the event's open date as
 * first date when absent, adds the session's figures, and writes it back through the DAO. All work
 * sits inside fromCallable, so it runs only on subscription, on the subscriber's thread. A missing
 * row makes the getters complete empty.
 */
package app.stats.service;

import app.core.stats.data.local.dao.entity.EbookStatisticEntity;
import app.core.stats.data.local.dao.entity.MultimediaStatisticEntity;
import app.core.stats.model.EbookStatistics;
import app.core.stats.model.StatisticEvent;
import app.core.stats.model.Statistics;
import app.data.model.book.icon.BookIcon;
import app.stats.dao.StatisticsDataAccess;
import core.data.record.model.entity.Record;
import rx.Observable;
import rx.Single;

/**
 * The statistics kept in the app's database: each session of a record adds to its patron's totals,
 * one row of e-book figures a patron and one row a patron for each media type.
 */
public class StatisticsServiceImpl implements StatisticsService {
    /**
     * These type codes are stored on multimedia rows. getRecord turns TYPE_VIDEO into the video
     * icon and any other value into the audiobook icon.
     */
    private static final int TYPE_AUDIO = 2;
    private static final int TYPE_VIDEO = 3;

    private final StatisticsDataAccess dao;

    public StatisticsServiceImpl(StatisticsDataAccess dao) {
        this.dao = dao;
    }

    @Override
    public Observable<Statistics> getVideoStatistics(String userId) {
        // The null filter makes a patron without a row complete with no item, before the
        // Statistics constructor is reached.
        return Observable.fromCallable(() -> dao.getVideoStatistics(userId)).filter(s -> s != null).map(Statistics::new);
    }

    @Override
    public Observable<Statistics> getAudioStatistics(String userId) {
        return Observable.fromCallable(() -> dao.getAudioStatistics(userId)).filter(s -> s != null).map(Statistics::new);
    }

    @Override
    public Observable<EbookStatistics> getEbookStatistics(String userId) {
        return Observable.fromCallable(() -> dao.getEbookStatistics(userId)).filter(s -> s != null).map(EbookStatistics::new);
    }

    @Override
    public Observable<Statistics> getMultimediaStatistics(String userId) {
        return Observable.fromCallable(() -> dao.getBasicStatistics(userId)).filter(s -> s != null).map(Statistics::new);
    }

    /**
     * Adds a closed e-book session to its patron's figures: its reading time and pages, and one
     * more book when it is another record than the last one read.
     */
    @Override
    public Single<StatisticEvent> saveEventReaderStatistic(StatisticEvent event) {
        return Single.fromCallable(() -> {
            EbookStatisticEntity figures = dao.getEbookStatistics(event.getUserId());
            if (figures == null) {
                figures = new EbookStatisticEntity();
                figures.setUserId(event.getUserId());
                figures.setFirstDate(event.getDateOpen());
            }
            // A fresh row has no record id, so its first book always counts. Reading A, A, B, A in
            // turn gives a total of 3, because only a change from the last record is counted.
            if (!event.getRecordId().equals(figures.getRecordId())) {
                figures.setTotalEBooks(figures.getTotalEBooks() + 1);
            }
            // Session length in the event's time unit. For example, open 1000 and close 61000 add
            // 60000 to both totalTime and timeReading.
            long time = event.getDateClose() - event.getDateOpen();
            figures.setRecordId(event.getRecordId());
            figures.setTitle(event.getTitle());
            figures.setLastDate(event.getDateClose());
            figures.setProgress(event.getReadingPercentage());
            figures.setTotalTime(figures.getTotalTime() + time);
            figures.setTimeReading(figures.getTimeReading() + time);
            figures.setPagesRead(figures.getPagesRead() + event.getPages());
            // Total pages is overwritten with the latest book's count, while pagesRead accumulates
            // across books.
            figures.setTotalPages(event.getTotalPages());
            // The same call stores both new and previously read rows.
            dao.insertEbookStatistics(figures);
            return event;
        });
    }

    /**
     * Counts an audio or video record opened: one more record when it is another than the last one
     * played.
     */
    @Override
    public Single<StatisticEvent> saveEventStatistic(StatisticEvent event) {
        return Single.fromCallable(() -> {
            // Audio and video keep separate rows, so each counts changes of record on its own.
            MultimediaStatisticEntity figures = mediaFigures(event);
            if (!event.getRecordId().equals(figures.getRecordId())) {
                figures.setTotalMedia(figures.getTotalMedia() + 1);
            }
            figures.setRecordId(event.getRecordId());
            figures.setTitle(event.getTitle());
            // Only the open date is recorded here; time, progress and completion come from
            // updateEventStatistic.
            figures.setLastDate(event.getDateOpen());
            dao.insertMultimediaStatistics(figures);
            return event;
        });
    }

    /**
     * Adds the time an audio or video session has played to its patron's figures.
     */
    @Override
    public Single<StatisticEvent> updateEventStatistic(StatisticEvent event) {
        return Single.fromCallable(() -> {
            MultimediaStatisticEntity figures = mediaFigures(event);
            long time = event.getDateClose() - event.getDateOpen();
            figures.setLastDate(event.getDateClose());
            figures.setProgress(event.getReadingPercentage());
            // This is recomputed on every session, so a later session under 100 clears completed
            // again.
            figures.setCompleted(event.getReadingPercentage() >= 100);
            figures.setTotalTime(figures.getTotalTime() + time);
            figures.setTotalReproduced(figures.getTotalReproduced() + time);
            dao.insertMultimediaStatistics(figures);
            return event;
        });
    }

    /**
     * The record of the patron's last session, as the statistics keep it.
     */
    @Override
    public Single<Record> getRecord(String id) {
        return Single.fromCallable(() -> {
            // Uses the signed-in patron from UserPreferences, not an event's user.
            String userId = velvitro.reader.utils.UserPreferences.getInstance().getUserId();
            EbookStatisticEntity ebook = dao.getEbookStatistics(userId);
            // Only the last record of each row can match, checked in the order e-book, audio,
            // video.
            if (ebook != null && id.equals(ebook.getRecordId())) {
                return new Record(id, ebook.getTitle(), BookIcon.EPUB);
            }
            for (MultimediaStatisticEntity media : new MultimediaStatisticEntity[]{dao.getAudioStatistics(userId), dao.getVideoStatistics(userId)}) {
                if (media != null && id.equals(media.getRecordId())) {
                    return new Record(id, media.getTitle(), media.getType() == TYPE_VIDEO ? BookIcon.VIDEO : BookIcon.AUDIOBOOK);
                }
            }
            // An id that is not the last record of any row makes the Single fail with this
            // exception.
            throw new IllegalArgumentException("No statistics of record " + id);
        });
    }

    private MultimediaStatisticEntity mediaFigures(StatisticEvent event) {
        int type = event.isVideo() ? TYPE_VIDEO : TYPE_AUDIO;
        MultimediaStatisticEntity figures = type == TYPE_VIDEO
                ? dao.getVideoStatistics(event.getUserId()) : dao.getAudioStatistics(event.getUserId());
        if (figures == null) {
            figures = new MultimediaStatisticEntity();
            figures.setUserId(event.getUserId());
            figures.setType(type);
            figures.setFirstDate(event.getDateOpen());
        }
        return figures;
    }
}
