/*
 * Adapts an RxJava single to the ranking listener. A successful monthly ranking is passed on
 * unchanged, and any failure, whatever its cause, becomes the app's localized generic error text.
 * The listener never receives the throwable itself, only that string.
 */
package app.modules.gamification.network.observers;

import velvitro.reader.gamification.model.network.response.GamificationMonthlyRanking;
import es.velvitro.mirasur.R;
import gamification.network.GamificationRankingListener;
import rx.SingleSubscriber;
import velvitro.reader.base.view.App;

/**
 * Hands the server's answer to the listener, or the generic error when the call fails.
 */
public class RankingObserver extends SingleSubscriber<GamificationMonthlyRanking> {

    private final GamificationRankingListener listener;

    public RankingObserver(GamificationRankingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(GamificationMonthlyRanking value) {
        listener.onRankingLoaded(value);
    }

    @Override
    public void onError(Throwable error) {
        listener.onError(App.getAppString(R.string.REUSABLE_KEY_GENERIC_ERROR));
    }
}
