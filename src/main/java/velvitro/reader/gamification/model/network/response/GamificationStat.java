package velvitro.reader.gamification.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * The patron's points for one kind of activity, how many times it was done and the points it is
 * worth each time.
 */
public class GamificationStat {

    @SerializedName("points")
    private int points;

    @SerializedName("count")
    private int count;

    @SerializedName("value")
    private int value;

    /**
     * transient, so Gson neither reads nor writes it; the display name is set afterwards through
     * setName.
     */
    private transient String name;

    public GamificationStat(int points, int count, int value) {
        this.points = points;
        this.count = count;
        this.value = value;
    }

    public int getPoints() {
        return points;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
