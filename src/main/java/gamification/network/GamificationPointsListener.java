package gamification.network;

import com.google.gson.JsonElement;

/**
 * Gets the points per activity as the server sends them: one object per activity key.
 */
public interface GamificationPointsListener {

    /**
     * The element stays raw JSON, and the listener reads each activity's points.
     */
    void onStatsLoaded(JsonElement element);

    void onError(String message);
}
