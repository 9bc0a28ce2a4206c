/*
 * Answers whether the gamification screens should be offered, reading the current flags from the
 * gamification part of the configuration held by UserPreferences on every call.
 */
package gamification.presenter;

import gamification.network.GamificationRepository;

import velvitro.reader.gamification.view.GamificationBadgesView;
import velvitro.reader.utils.UserPreferences;

public class GamificationPermissions {

    public GamificationPermissions(GamificationBadgesView view) {
        new GamificationRepository();
    }

    public boolean isBadgesEnabled() {
        return UserPreferences.getInstance().getConfiguration().getGamification().isGamificationEnabled();
    }

    public boolean isRankingAvailable() {
        // True when either the ranking flag or the ranking-points flag is on.
        return UserPreferences.getInstance().getConfiguration().getGamification().isRankingEnabled() || UserPreferences.getInstance().getConfiguration().getGamification().isRankingPointsEnabled();
    }

}
