package app.modules.search.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import core.data.record.model.entity.Record;

/**
 * A page of a search: its records and how many there are in all.
 */
public class PagedResponse {

    @SerializedName("records")
    private List<Record> records = new ArrayList<>();
    /**
     * The count of all matches, not of this page.
     */
    @SerializedName("total")
    private int total;

    public List<Record> getRecords() {
        // Never returns null; an empty list comes back when records is null.
        return records == null ? new ArrayList<>() : records;
    }

    public int getTotal() {
        return total;
    }
}
