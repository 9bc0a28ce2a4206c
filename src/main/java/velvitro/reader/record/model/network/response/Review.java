package velvitro.reader.record.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * A patron's review of a record, as the library server lists them.
 */
public class Review {

    /**
     * As in PhysicalItems, the "" defaults stand only for absent keys. A missing rating stays 0.
     */
    @SerializedName("author")
    private String author = "";

    @SerializedName("rating")
    private float rating;

    @SerializedName("text")
    private String text = "";

    public String getAuthor() {
        return author;
    }

    public float getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }
}
