/*
 * Requests the ranking data, keeps the last response and picks the signed-in user's own position
 * and points out of both the all-time and the monthly lists. The repository calls back into
 * onRankingLoaded or onError, which forward results or errors to the view. getRanking returns the
 * stored response, which stays null until the first callback.
 */
package gamification.presenter;

import es.velvitro.mirasur.R;

import gamification.network.GamificationRankingListener;
import gamification.network.GamificationRepository;

import velvitro.reader.base.view.App;
import velvitro.reader.gamification.model.network.response.GamificationMonthlyRanking;
import velvitro.reader.gamification.model.network.response.GamificationRankingData;
import velvitro.reader.gamification.model.network.response.GamificationUser;
import velvitro.reader.gamification.view.GamificationPointsView;
import velvitro.reader.utils.UserPreferences;

public class GamificationMonthlyLoader implements GamificationRankingListener {

    private final GamificationRepository repository;
    private GamificationPointsView view;
    private GamificationMonthlyRanking data;

    public GamificationMonthlyLoader(GamificationPointsView view) {
        repository = new GamificationRepository();
        this.view = view;
    }

    @Override
    public void onError(String message) {
        if (view != null) {
            view.showError(message);
        }
    }

    @Override
    public void onRankingLoaded(GamificationMonthlyRanking data) {
        // Stored before the null check, so a null response also clears what getRanking returns.
        this.data = data;
        if (data != null) {
            // Values stay -1 when the current user is not in the ranking
            final GamificationRankingData allTime = data.getAllTime();
            int myPointsAllTime = -1;
            int myPositionAllTime = -1;
            // Linear scan matching by user id. The first match wins and stops the loop, so if an
            // id appears twice the earlier entry is used; the monthly loop below works the same
            // way.
            for (GamificationUser user : allTime.getUsers()) {
                if (user.getUserId().equals(UserPreferences.getInstance().getUserId())) {
                    myPointsAllTime = user.getPoints();
                    myPositionAllTime = user.getPosition();
                    break;
                }
            }

            final GamificationRankingData monthly = data.getMonthly();
            int myPointsMonthly = -1;
            int myPositionMonthly = -1;
            for (GamificationUser user : monthly.getUsers()) {
                if (user.getUserId().equals(UserPreferences.getInstance().getUserId())) {
                    myPointsMonthly = user.getPoints();
                    myPositionMonthly = user.getPosition();
                    break;
                }
            }

            if (view != null) {
                view.setAllTimeRanking(myPositionAllTime, allTime.getTotal(), myPointsAllTime);
                // Example: a user at position 3 of 40 with 120 monthly points gives
                // setMonthlyRanking(3, 40, 120); a user absent from the list gives (-1, 40, -1).
                view.setMonthlyRanking(myPositionMonthly, monthly.getTotal(), myPointsMonthly);
            }
        } else {
            view.showError(App.getInstance().getString(R.string.REUSABLE_KEY_GENERIC_ERROR));
        }
    }

    public void loadRanking() {
        repository.fetchRanking(this);
    }

    public GamificationMonthlyRanking getRanking() {
        return data;
    }
}
