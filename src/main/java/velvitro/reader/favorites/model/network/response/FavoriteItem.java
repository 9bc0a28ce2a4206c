/*
 * A Gson-mapped favourite entry that is read only through getters; each field takes the JSON key
 * of its own name. Missing booleans read as false and a missing date reads as 0.
 */
package velvitro.reader.favorites.model.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourite title of the patron, as the server lists it: its resource id, its record and the
 * record's state for this patron.
 */
public class FavoriteItem {

    @SerializedName("id")
    private String id;
    @SerializedName("recordId")
    private String recordId;
    @SerializedName("title")
    private String title;
    @SerializedName("author")
    private String author;
    @SerializedName("format")
    private String format;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("available")
    private boolean available;
    @SerializedName("loanable")
    private boolean loanable;
    @SerializedName("date")
    private long date;
    /**
     * Starts empty, so a response without this key yields an empty list. An explicit JSON null can
     * still set the field to null, and the getter covers that case.
     */
    @SerializedName("holdQueue")
    private List<String> holdQueue = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getFormat() {
        return format;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isLoanable() {
        return loanable;
    }

    public long getDate() {
        return date;
    }

    /**
     * Never returns null. A null queue yields a fresh empty list, so changes made to that list are
     * not kept in the item.
     */
    public List<String> getHoldQueue() {
        return holdQueue == null ? new ArrayList<>() : holdQueue;
    }
}
