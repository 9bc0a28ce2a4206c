/*
 * Plain accessors, one getter and setter per column, that Room uses to fill and save each row.
 */
package app.core.reading.model.entity;

/**
 * One opening of a record in the reader or a player (a row of StatisticsEventReader).
 */
public class StatisticsEventReader {
    /**
     * Boxed so it can be null. The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so a null id
     * lets SQLite assign the next number on insert.
     */
    private Long id;
    private String stId;
    /**
     * dateOpen and dateClose are INTEGER NOT NULL columns, so an unset time is stored as 0 rather
     * than null.
     */
    private long dateOpen;
    private long dateClose;
    /**
     * Stored in the lower-case checkoutid column, while recordId's column keeps its case.
     */
    private String checkoutId;
    private String recordId;
    /**
     * pages and readingPercentage are REAL columns, so fractional values survive the round trip.
     */
    private double pages;
    private double readingPercentage;
    /**
     * closed, audio and video are stored as is_closed, is_audio and is_video, each an INTEGER NOT
     * NULL holding 0 or 1.
     */
    private boolean closed;
    private String chapter;
    private boolean audio;
    private boolean video;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStId() {
        return stId;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public long getDateOpen() {
        return dateOpen;
    }

    public void setDateOpen(long dateOpen) {
        this.dateOpen = dateOpen;
    }

    public long getDateClose() {
        return dateClose;
    }

    public void setDateClose(long dateClose) {
        this.dateClose = dateClose;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public double getPages() {
        return pages;
    }

    public void setPages(double pages) {
        this.pages = pages;
    }

    public double getReadingPercentage() {
        return readingPercentage;
    }

    public void setReadingPercentage(double readingPercentage) {
        this.readingPercentage = readingPercentage;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
