/*
 * Plain accessors over the EBookStatistics columns, whose names are snake_case, such as first_date
 * and pages_read. Room fills and saves it through them.
 */
package app.core.stats.data.local.dao.entity;

/**
 * A patron's e-book reading figures (a row of EBookStatistics, one a patron): the last book read and the totals.
 */
public class EbookStatisticEntity {
    /**
     * Primary key of EBookStatistics, TEXT NOT NULL, so a second row saved for the same patron
     * targets the same key.
     */
    private String userId;
    private String recordId;
    private String title;
    /**
     * Every numeric field here maps to an INTEGER NOT NULL column, so unset values are stored as
     * 0.
     */
    private long firstDate;
    private long lastDate;
    private int progress;
    private long totalTime;
    /**
     * Kept as text in the minutes_hour column, not as a number.
     */
    private String minutesHour;
    private long timeReading;
    /**
     * pagesRead is an int while totalPages is a long. Both map to INTEGER, so only the Java side
     * limits pagesRead to the int range.
     */
    private int pagesRead;
    private long totalPages;
    /**
     * Stored in the total_e_books column.
     */
    private int totalEBooks;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public long getLastDate() {
        return lastDate;
    }

    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public String getMinutesHour() {
        return minutesHour;
    }

    public void setMinutesHour(String minutesHour) {
        this.minutesHour = minutesHour;
    }

    public long getTimeReading() {
        return timeReading;
    }

    public void setTimeReading(long timeReading) {
        this.timeReading = timeReading;
    }

    public int getPagesRead() {
        return pagesRead;
    }

    public void setPagesRead(int pagesRead) {
        this.pagesRead = pagesRead;
    }

    public long getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(long totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalEBooks() {
        return totalEBooks;
    }

    public void setTotalEBooks(int totalEBooks) {
        this.totalEBooks = totalEBooks;
    }
}
