/*
 * Receives the outcome of a users' colours load, as Android Pair entries, or an error message when
 * the load fails.
 */
package gamification.network;

import android.util.Pair;

import java.util.List;

import velvitro.reader.gamification.model.network.response.GamificationColor;

public interface GamificationUsersColorListener {

    /** Each user id with its colours. */
    void onUsersColorsLoaded(List<Pair<String, GamificationColor>> items);

    void onError(String message);
}
