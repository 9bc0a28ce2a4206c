/*
 * Receives the outcome of a monthly ranking load: its data, or an error message.
 */
package gamification.network;

import velvitro.reader.gamification.model.network.response.GamificationMonthlyRanking;

public interface GamificationRankingListener {

    void onRankingLoaded(GamificationMonthlyRanking data);

    void onError(String message);
}
