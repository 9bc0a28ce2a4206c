/*
 * Checks that StatisticsService, obtained from Koin, sums reading time and pages over saved events
 * and counts distinct records as books. Each read call saves one event and blocks until the save
 * completes, so the query that follows sees it.
 */
package app.stats.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import app.core.stats.model.EbookStatistics;
import app.core.stats.model.StatisticEvent;

@RunWith(RobolectricTestRunner.class)
public class StatisticsServiceImplTest {

    private final StatisticsService service = KoinJavaComponent.get(StatisticsService.class);

    private void read(String recordId, long minutes, int pages) {
        StatisticEvent event = new StatisticEvent();
        event.setUserId("eva");
        event.setRecordId(recordId);
        event.setTitle("Title of " + recordId);
        event.setDateOpen(1_000_000L);
        // The session lasts minutes x 60 000 ms; for example, 10 minutes closes at 1 600 000.
        event.setDateClose(1_000_000L + minutes * 60_000L);
        event.setPages(pages);
        service.saveEventReaderStatistic(event).toBlocking().value();
    }

    @Test
    public void readingSessionsAddUpAndEachOtherRecordCountsOneBookMore() {
        read("1001", 10, 12);
        read("1001", 5, 8);
        EbookStatistics figures = service.getEbookStatistics("eva").toBlocking().single();
        // 10 + 5 minutes on the same record add up to 900 000 ms and 12 + 8 pages to 20, still
        // counted as one book.
        assertEquals(15 * 60_000L, figures.getTimeReading());
        assertEquals(20, figures.getPagesRead());
        assertEquals(1, figures.getTotalEBooks());

        read("1002", 1, 3);
        figures = service.getEbookStatistics("eva").toBlocking().single();
        assertEquals(2, figures.getTotalEBooks());
        assertEquals(23, figures.getPagesRead());
        assertEquals("Title of 1002", figures.getTitle());
    }
}
