package velvitro.reader.gamification.model.network.response;

import es.velvitro.mirasur.R;

/**
 * The activities that give points, by the key the server sends them under.
 */
public enum GamificationStatType {
    /**
     * The first argument must equal the server's key exactly, case included; the second is a
     * string resource id.
     */
    CHECKOUTS("checkouts", R.string.GAMIFICATION_STAT_CHECKOUTS),
    CONSUMED("consumed", R.string.GAMIFICATION_STAT_CONSUMED),
    HOLDS("holds", R.string.GAMIFICATION_STAT_HOLDS),
    RATINGS("ratings", R.string.GAMIFICATION_STAT_RATINGS),
    REVIEWS("reviews", R.string.GAMIFICATION_STAT_REVIEWS);

    private final String key;
    private final int label;

    GamificationStatType(String key, int label) {
        this.key = key;
        this.label = label;
    }

    public int getLabel() {
        return label;
    }

    /** The type sent under this key, or null for a key the app does not know. */
    public static GamificationStatType fromKey(String key) {
        for (GamificationStatType type : values()) {
            // The constant's key is on the left, so a null key gives null instead of throwing.
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
