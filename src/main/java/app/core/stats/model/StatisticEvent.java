/*
 * Mutable record of one session with a record, built either empty and filled through its setters,
 * or through the three-argument constructor that stamps the signed-in user and the closing time.
 * PlayerPresenter builds one when it saves playback statistics. It passes the moment the player
 * opened as dateOpen and marks audio or video from the loan's format before handing the event to
 * StatisticsService.
 */
package app.core.stats.model;

import velvitro.reader.utils.UserPreferences;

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

    public StatisticEvent() {
    }

    /** The signed-in patron's session with a record, from dateOpen until now. */
    public StatisticEvent(String recordId, String title, long dateOpen) {
        // The user id is read from UserPreferences at construction, so the event belongs to
        // whoever is signed in when it is built.
        this.userId = UserPreferences.getInstance().getUserId();
        this.recordId = recordId;
        this.title = title;
        this.dateOpen = dateOpen;
        // dateClose is the construction time, so build the event when the session ends; pages,
        // totalPages and readingPercentage stay 0, and audio and video stay false, until set.
        this.dateClose = System.currentTimeMillis();
    }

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
