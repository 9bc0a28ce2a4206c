package velvitro.reader.gamification.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * A badge the patron earned; badges of one type are shown together.
 */
public class GamificationBadge {

    @SerializedName("type")
    private int type;

    @SerializedName("name")
    private String name = "";

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
