/*
 * Wraps a server badge and exposes only its name, which the badges adapter joins into each badge
 * type's row.
 */
package app.modules.gamification.network.items;

import velvitro.reader.gamification.model.network.response.GamificationBadge;

/**
 * A badge as its row shows it.
 */
public class GamificationBadgeItem {

    private final GamificationBadge badge;

    public GamificationBadgeItem(GamificationBadge badge) {
        this.badge = badge;
    }

    public String getName() {
        return badge.getName();
    }
}
