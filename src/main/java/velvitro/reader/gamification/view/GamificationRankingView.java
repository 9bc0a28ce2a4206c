package velvitro.reader.gamification.view;

/**
 * Told when the ranking's rows are ready in the loader's adapter.
 */
public interface GamificationRankingView {

    /**
     * May come more than once; the fragment attaches the adapter only the first time.
     */
    void showRanking();

    void showError(String message);
}
