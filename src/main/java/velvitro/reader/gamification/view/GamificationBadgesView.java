/*
 * The loading and error callbacks a badges screen must provide.
 */
package velvitro.reader.gamification.view;

public interface GamificationBadgesView {

    void showLoading();

    void hideLoading();

    void showError(String message);
}
