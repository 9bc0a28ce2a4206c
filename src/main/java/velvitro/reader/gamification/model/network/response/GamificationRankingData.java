package velvitro.reader.gamification.model.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking: its users with their points and positions, and how many users it counts.
 */
public class GamificationRankingData {

    /**
     * Empty rather than null when the response has no users.
     */
    @SerializedName("users")
    private List<GamificationUser> users = new ArrayList<>();

    @SerializedName("total")
    private int total;

    public List<GamificationUser> getUsers() {
        return users;
    }

    public int getTotal() {
        return total;
    }
}
