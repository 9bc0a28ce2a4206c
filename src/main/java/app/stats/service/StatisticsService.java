/*
 * Declares the RxJava contract for statistics. Per-user video, audio, e-book and multimedia
 * statistics are read as Observables, while saving or updating a statistic event and fetching a
 * record by id each return a Single.
 */
package app.stats.service;

import core.data.record.model.entity.Record;
import app.core.stats.model.EbookStatistics;
import app.core.stats.model.StatisticEvent;
import app.core.stats.model.Statistics;
import rx.Observable;
import rx.Single;

public interface StatisticsService {

    Observable<Statistics> getVideoStatistics(String userId);
    Observable<Statistics> getAudioStatistics(String userId);
    Observable<EbookStatistics> getEbookStatistics(String userId);
    Observable<Statistics> getMultimediaStatistics(String userId);

    Single<StatisticEvent> saveEventReaderStatistic(StatisticEvent event);
    Single<StatisticEvent> saveEventStatistic(StatisticEvent event);
    Single<Record> getRecord(String id);
    Single<StatisticEvent> updateEventStatistic(StatisticEvent event);
}
