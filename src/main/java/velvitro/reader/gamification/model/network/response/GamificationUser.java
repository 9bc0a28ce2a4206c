/*
 * One ranking row mapped by Gson: user id, display name, points and position, read through
 * getters. The constructor sets only the id, leaving the name null and the counts at 0.
 */
package velvitro.reader.gamification.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * A user's place in a ranking.
 */
public class GamificationUser {

    @SerializedName("userId")
    private String userId;

    @SerializedName("name")
    private String name;

    @SerializedName("points")
    private int points;

    @SerializedName("position")
    private int position;

    public GamificationUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public int getPosition() {
        return position;
    }
}
