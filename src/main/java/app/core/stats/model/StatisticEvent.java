package app.core.stats.model;

/**
 * One reading or playing session of a record by a patron, from its opening to its closing.
 */
public class StatisticEvent {
    private String userId;
    private String recordId;
    private String title;
    private long dateOpen;
    private long dateClose;
    private int pages;
    private long totalPages;
    private int readingPercentage;
    private boolean audio;
    private boolean video;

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

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public long getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(long totalPages) {
        this.totalPages = totalPages;
    }

    public int getReadingPercentage() {
        return readingPercentage;
    }

    public void setReadingPercentage(int readingPercentage) {
        this.readingPercentage = readingPercentage;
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
