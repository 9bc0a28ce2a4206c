package velvitro.reader.holds.model.network.response;

import com.google.gson.annotations.SerializedName;

import app.data.model.book.icon.BookIcon;

/**
 * A hold the server placed for the patron: its title, when it was placed, when it ends and was last
 * changed, and its place in the queue (status).
 */
public class HoldItem {

    /**
     * id names the hold itself; recordId names the title's record.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("recordId")
    private String recordId;
    @SerializedName("status")
    private String status;
    @SerializedName("title")
    private String title;
    @SerializedName("author")
    private String author;
    /**
     * The three times are numbers as the server sends them; a missing one reads 0.
     */
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("lastDate")
    private long lastDate;
    @SerializedName("coverUrl")
    private String coverUrl;
    /**
     * Read directly as a BookIcon, so the server's value must map onto that type.
     */
    @SerializedName("format")
    private BookIcon format;

    public String getId() {
        return id;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getLastDate() {
        return lastDate;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public BookIcon getFormat() {
        return format;
    }
}
