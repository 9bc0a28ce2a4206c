/*
 * A mutable row object with one getter and setter per column, which Room reads and writes through
 * these accessors. BookmarkDao takes and returns it.
 */
package app.bookmark.db;

/**
 * A bookmark of a patron in an audio or video record: its chapter and its time in it (a row of the Bookmark table).
 */
public class Bookmark {
    /**
     * Primary key of the Bookmark table, declared TEXT NOT NULL, so a bookmark needs an id before
     * it is inserted, and the same id always names the same row.
     */
    private String id;
    private String mediaId;
    private String userId;
    private String title;
    /**
     * Stored, like cueTime, in an INTEGER NOT NULL column, so a fresh Bookmark holds 0 for both
     * rather than null.
     */
    private long chapter;
    private long cueTime;
    private String image;
    /**
     * Both pending flags are kept as INTEGER NOT NULL columns, 0 for false and 1 for true.
     */
    private boolean pendingAdd;
    private boolean pendingDel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getChapter() {
        return chapter;
    }

    public void setChapter(long chapter) {
        this.chapter = chapter;
    }

    public long getCueTime() {
        return cueTime;
    }

    public void setCueTime(long cueTime) {
        this.cueTime = cueTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isPendingAdd() {
        return pendingAdd;
    }

    public void setPendingAdd(boolean pendingAdd) {
        this.pendingAdd = pendingAdd;
    }

    public boolean isPendingDel() {
        return pendingDel;
    }

    public void setPendingDel(boolean pendingDel) {
        this.pendingDel = pendingDel;
    }
}
