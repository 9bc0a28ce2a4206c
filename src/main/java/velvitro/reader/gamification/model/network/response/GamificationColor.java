package velvitro.reader.gamification.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * The colours a user chose for the ranking: avatar, row background and text. A new one holds the
 * default colours.
 */
public class GamificationColor {

    /**
     * These defaults stand for any colour the server omits; each is a #RRGGBB string.
     */
    @SerializedName("avatar")
    private String avatar = "#607D8B";

    @SerializedName("background")
    private String background = "#FFFFFF";

    @SerializedName("text")
    private String text = "#212121";

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getText() {
        return text;
    }
}
