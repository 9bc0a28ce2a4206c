package velvitro.reader.gamification.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * The library's ranking of all time and of the current month.
 */
public class GamificationMonthlyRanking {

    /**
     * Both start as empty rankings, so a response missing either part gives empty users, not null.
     */
    @SerializedName("allTime")
    private GamificationRankingData allTime = new GamificationRankingData();

    @SerializedName("monthly")
    private GamificationRankingData monthly = new GamificationRankingData();

    public GamificationRankingData getAllTime() {
        return allTime;
    }

    public GamificationRankingData getMonthly() {
        return monthly;
    }
}
