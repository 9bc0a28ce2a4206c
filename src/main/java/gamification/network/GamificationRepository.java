/*
 * Issues the gamification network calls for the signed-in user and hands each result to a listener
 * through an observer wrapper, with delivery moved to the Android main thread. The badges, ranking
 * and points calls read the user id from UserPreferences at the moment they are called, and the
 * month variant also passes a month string. The user-colour call sends one request per id and
 * collects the id/colour pairs into one list, so the listener gets a single callback for the whole
 * batch.
 */
package gamification.network;

import android.util.Pair;

import app.modules.gamification.network.observers.BadgesObserver;
import app.modules.gamification.network.observers.PointsObserver;
import app.modules.gamification.network.observers.RankingObserver;
import app.modules.gamification.network.observers.UsersColorsObserver;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import velvitro.reader.gamification.model.network.GamificationApi;
import velvitro.reader.gamification.model.network.response.GamificationColor;
import velvitro.reader.utils.UserPreferences;

public class GamificationRepository {

    private final GamificationApi api;

    public GamificationRepository() {
        api = new GamificationApi();
    }

    /**
     * Pairs the id with its colour. A failed request yields an empty GamificationColor instead of
     * an error, so one missing colour cannot fail the whole batch in fetchUsersColors.
     */
    private Single<Pair<String, GamificationColor>> fetchUserColor(String id) {
        return api.service().getColorByUser(id)
                .onErrorResumeNext(Single.just(new GamificationColor()))
                .map(color -> new Pair<>(id, color));
    }

    public void fetchBadges(GamificationBadgesListener listener) {
        api.service().getBadges(UserPreferences.getInstance().getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BadgesObserver(listener));

    }

    public void fetchUsersColors(List<String> ids, GamificationUsersColorListener listener) {

        // flatMapSingle merges the responses as they arrive, so the collected list follows arrival
        // order, which need not match the order of ids. An empty ids list still emits an empty
        // list to the listener.
        Observable.from(ids)
                .flatMapSingle(this::fetchUserColor)
                .toList()
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UsersColorsObserver(listener));

    }

    public void fetchRanking(GamificationRankingListener listener) {
        api.service().getRanking(UserPreferences.getInstance().getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RankingObserver(listener));
    }

    public void fetchRankingPoints(GamificationPointsListener listener) {
        api.service().getRankingPoint(UserPreferences.getInstance().getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PointsObserver(listener));
    }

    public void fetchRankingPointsForMonth(GamificationPointsListener listener, String month) {
        api.service().getRankingPointMonth(UserPreferences.getInstance().getUserId(), month)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PointsObserver(listener));
    }
}
