package velvitro.reader.holds.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * A hold the server placed for the patron.
 */
public class HoldItem {

    @SerializedName("id")
    private String id;
    @SerializedName("recordId")
    private String recordId;
    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getStatus() {
        return status;
    }
}
