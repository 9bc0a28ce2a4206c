/*
 * Reads and writes the per-patron statistics rows that StatisticsServiceImpl reads, updates and
 * stores back.
 */
package app.stats.dao;

import java.util.List;

import app.core.reading.model.entity.StatisticsEventReader;
import app.core.stats.data.local.dao.entity.EbookStatisticEntity;
import app.core.stats.data.local.dao.entity.MultimediaStatisticEntity;

/**
 * The reading and listening statistics kept on this device.
 */
public interface StatisticsDataAccess {
    /**
     * A null result means no row; StatisticsServiceImpl then emits nothing or creates a fresh row.
     */
    MultimediaStatisticEntity getVideoStatistics(String userId);

    MultimediaStatisticEntity getAudioStatistics(String userId);

    List<StatisticsEventReader> getAllEventReaders();

    EbookStatisticEntity getEbookStatistics(String userId);

    void insertMultimediaStatistics(MultimediaStatisticEntity statistic);

    void insertEbookStatistics(EbookStatisticEntity statistic);

    MultimediaStatisticEntity getBasicStatistics(String userId);
}
