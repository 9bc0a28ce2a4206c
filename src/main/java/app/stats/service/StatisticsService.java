package app.stats.service;

import app.core.record.model.entity.Record;
import app.core.stats.model.EbookStatistics;
import app.core.stats.model.StatisticEvent;
import app.core.stats.model.Statistics;
import m.e_2;
import m.i_2;

/**
 * Statistics operations, one query per media kind, plus calls that save or update events and look
 * up records.
 */
public interface StatisticsService {

    e_2<Statistics> getVideoStatistics(String userId);
    e_2<Statistics> getAudioStatistics(String userId);
    e_2<EbookStatistics> getEbookStatistics(String userId);
    e_2<Statistics> getMultimediaStatistics(String userId);

    i_2<StatisticEvent> saveEventReaderStatistic(StatisticEvent event);
    i_2<StatisticEvent> saveEventStatistic(StatisticEvent event);
    i_2<Record> getRecord(String id);
    i_2<StatisticEvent> updateEventStatistic(StatisticEvent event);
}
