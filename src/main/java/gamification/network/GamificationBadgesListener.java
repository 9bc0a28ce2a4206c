/*
 * Receives the outcome of a badges load: the badge list, or an error message.
 */
package gamification.network;

import java.util.List;

import velvitro.reader.gamification.model.network.response.GamificationBadge;

public interface GamificationBadgesListener {

    void onBadgesLoaded(List<GamificationBadge> badges);

    void onError(String message);
}
