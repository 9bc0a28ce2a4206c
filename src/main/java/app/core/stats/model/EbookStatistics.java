/*
 * Read-only snapshot of a patron's e-book reading figures, filled once from an
 * EbookStatisticEntity in the constructor and exposed through getters only; with no setters,
 * changed figures need a new EbookStatistics.
 */
package app.core.stats.model;

import app.core.stats.data.local.dao.entity.EbookStatisticEntity;

/**
 * A patron's e-book reading figures: the last book read and the totals.
 */
public class EbookStatistics {
    private String recordId;
    private String title;
    private long timeReading;
    private int pagesRead;
    private int totalEBooks;

    /**
     * Each entity value is copied at construction, so later changes to the entity do not show
     * here.
     */
    public EbookStatistics(EbookStatisticEntity entity) {
        recordId = entity.getRecordId();
        title = entity.getTitle();
        timeReading = entity.getTimeReading();
        pagesRead = entity.getPagesRead();
        totalEBooks = entity.getTotalEBooks();
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTitle() {
        return title;
    }

    public long getTimeReading() {
        return timeReading;
    }

    public int getPagesRead() {
        return pagesRead;
    }

    public int getTotalEBooks() {
        return totalEBooks;
    }
}
