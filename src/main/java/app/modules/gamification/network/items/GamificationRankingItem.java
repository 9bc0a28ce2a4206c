/*
 * Mutable row model for the ranking. The user id, points and name are fixed at construction, while
 * the three colours and the position are set afterwards. Until then the colours are null and the
 * position is zero. The ranking adapter parses every colour with Color.parseColor when it binds a
 * row, so each must hold a colour string by then.
 */
package app.modules.gamification.network.items;

/**
 * A ranking row: the user, its points and position, and the colours the user chose.
 */
public class GamificationRankingItem {

    private final String userId;
    private final int points;
    /**
     * May be null, in which case the adapter shows userId in its place.
     */
    private final String name;
    private String avatarColor;
    private String backgroundColor;
    private String textColor;
    private int position;

    public GamificationRankingItem(String userId, int points, String name) {
        this.userId = userId;
        this.points = points;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public int getPoints() {
        return points;
    }

    public String getName() {
        return name;
    }

    public String getAvatarColor() {
        return avatarColor;
    }

    public void setAvatarColor(String avatarColor) {
        this.avatarColor = avatarColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
