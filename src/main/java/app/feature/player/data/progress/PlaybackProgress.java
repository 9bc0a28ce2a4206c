package app.feature.player.data.progress;

/**
 * Where the patron left a title in the player: its chapter and position (ms), with the title, its
 * duration and when the position was taken.
 */
public class PlaybackProgress {

    /**
     * The repository stores each progress under this id, so a later save with the same id replaces
     * the earlier one.
     */
    private String mediaId;
    /**
     * Starts as an empty string rather than null until a chapter is set.
     */
    private String chapter = "";
    private long position;
    private String title;
    private long duration;
    /**
     * Kept as the string it was given; nothing here parses it.
     */
    private String timestamp;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
