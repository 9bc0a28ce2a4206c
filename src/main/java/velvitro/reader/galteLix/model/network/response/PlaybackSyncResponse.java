/*
 * Holds where the patron stopped in a title, as the server returned it, and exposes it only
 * through getters. Fields the response lacks stay null or 0.
 */
package velvitro.reader.galteLix.model.network.response;

/**
 * The library server's record of where the patron left a title.
 */
public class PlaybackSyncResponse {

    private String mediaId;
    private String chapter;
    private long position;
    private String title;
    private long duration;
    private long timestamp;

    public String getMediaId() {
        return mediaId;
    }

    public String getChapter() {
        return chapter;
    }

    public long getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
