package velvitro.reader.library.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * The loan the server made of a favourite title.
 */
public class LibraryFavorite {

    /**
     * checkoutId is what returnLoan needs to give this loan back.
     */
    @SerializedName("checkoutId")
    private String checkoutId;
    @SerializedName("recordId")
    private String recordId;

    public String getCheckoutId() {
        return checkoutId;
    }

    public String getRecordId() {
        return recordId;
    }
}
