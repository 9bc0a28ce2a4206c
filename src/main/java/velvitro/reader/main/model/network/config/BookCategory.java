package velvitro.reader.main.model.network.config;

import com.google.gson.annotations.SerializedName;

/**
 * The footer category of the library's configuration, kept by UserPreferences.setFooter.
 */
public class BookCategory {

    @SerializedName("footer")
    private String footer = "";

    public BookCategory() {
    }

    public BookCategory(String footer) {
        this.footer = footer;
    }

    public String getFooter() {
        // Never null: a null passed to the constructor or read from JSON comes back as "".
        return footer == null ? "" : footer;
    }
}
