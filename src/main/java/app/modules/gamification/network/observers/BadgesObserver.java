/*
 * Adapts an RxJava single to the badges listener. A successful list is passed on unchanged, and
 * any failure, whatever its cause, becomes the app's localized generic error text. The listener
 * never receives the throwable itself, only that string.
 */
package app.modules.gamification.network.observers;

import java.util.List;

import velvitro.reader.gamification.model.network.response.GamificationBadge;
import es.velvitro.mirasur.R;
import gamification.network.GamificationBadgesListener;
import rx.SingleSubscriber;
import velvitro.reader.base.view.App;

/**
 * Hands the server's answer to the listener, or the generic error when the call fails.
 */
public class BadgesObserver extends SingleSubscriber<List<GamificationBadge>> {

    private final GamificationBadgesListener listener;

    public BadgesObserver(GamificationBadgesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<GamificationBadge> value) {
        listener.onBadgesLoaded(value);
    }

    @Override
    public void onError(Throwable error) {
        listener.onError(App.getAppString(R.string.REUSABLE_KEY_GENERIC_ERROR));
    }
}
