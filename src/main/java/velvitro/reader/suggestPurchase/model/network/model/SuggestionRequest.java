/*
 * Holds one purchase suggestion as it is sent to and read back from the server, with its JSON
 * field names set by SerializedName. A new one is filled from a Record and stamped with the
 * current time.
 */
package velvitro.reader.suggestPurchase.model.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import core.data.record.model.entity.Record;

import velvitro.reader.utils.UserPreferences;

/**
 * representation a suggestion
 */
public class SuggestionRequest {

    /**
     * The constructor does not set it, so it stays 0 for a suggestion built from a Record.
     */
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * These initializers fill the client and user ids when the constructor runs. The class has no
     * no-argument constructor, so Gson creates instances without running them, and read values
     * come from the JSON alone.
     */
    @Expose
    @SerializedName("clientCode")
    private String clientCode = UserPreferences.getInstance().getClientId();

    @Expose
    @SerializedName("userId")
    private String userId = UserPreferences.getInstance().getUserId();

    /**
     * Holds the Record's id.
     */
    @Expose
    @SerializedName("nInf")
    private String nInf;

    /**
     * Null until setStatus is called or a reply supplies it.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("author")
    private String author;

    @Expose
    @SerializedName("creationDate")
    private long creationDate;

    @Expose
    @SerializedName("modificationDate")
    private long modificationDate;

    /**
     * Both dates are epoch milliseconds taken from two separate clock reads, so they can differ by
     * a millisecond.
     */
    public SuggestionRequest(Record record) {
        this.nInf = record.getId();
        this.title = record.getTitle();
        this.author = record.getAuthor();
        this.creationDate = System.currentTimeMillis();
        this.modificationDate = System.currentTimeMillis();
    }

    public String getAuthor() {
        return author;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public int getId() {
        return id;
    }

    public long getModificationDate() {
        return modificationDate;
    }

    public String getNInf() {
        return nInf;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
