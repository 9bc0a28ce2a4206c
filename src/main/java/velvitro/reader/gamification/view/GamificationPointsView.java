package velvitro.reader.gamification.view;

/**
 * Shows the patron's own place in the rankings; -1 where the patron is not in one.
 */
public interface GamificationPointsView {

    /**
     * Both calls take position, total and points in that order.
     */
    void setAllTimeRanking(int position, int total, int points);

    void setMonthlyRanking(int position, int total, int points);

    void showError(String message);
}
