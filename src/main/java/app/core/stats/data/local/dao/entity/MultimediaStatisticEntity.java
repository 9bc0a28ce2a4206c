/*
 * Plain accessors over the MultimediaStatistics columns. Room fills and saves it through them,
 * keyed by patron and type together.
 */
package app.core.stats.data.local.dao.entity;

/**
 * A patron's listening or viewing figures of one kind (a row of MultimediaStatistics; type 1 all media, 2 audio, 3 video).
 */
public class MultimediaStatisticEntity {
    /**
     * userId and type together form the primary key, so a patron has one row per type, and rows of
     * different types do not collide.
     */
    private String userId;
    /**
     * Stored in the type column as INTEGER NOT NULL, so it cannot be null and is 0 when unset.
     */
    private int type;
    private String recordId;
    private String title;
    private long firstDate;
    private long lastDate;
    private int progress;
    private long totalTime;
    /**
     * Kept as text in minutes_hour, as in EBookStatistics.
     */
    private String minutesHour;
    /**
     * Stored in total_reproduced as a long, while totalMedia is an int in total_media.
     */
    private long totalReproduced;
    private int totalMedia;
    /**
     * Stored in completed as INTEGER NOT NULL, 0 for false and 1 for true.
     */
    private boolean completed;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public long getTotalReproduced() {
        return totalReproduced;
    }

    public void setTotalReproduced(long totalReproduced) {
        this.totalReproduced = totalReproduced;
    }

    public int getTotalMedia() {
        return totalMedia;
    }

    public void setTotalMedia(int totalMedia) {
        this.totalMedia = totalMedia;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
