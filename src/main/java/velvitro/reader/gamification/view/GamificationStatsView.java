/*
 * Receives the patron's total points, or an error message to show.
 */
package velvitro.reader.gamification.view;

public interface GamificationStatsView {

    void setTotalPoints(int points);

    void showError(String message);
}
