/*
 * Adapts an RxJava single to the users' colours listener. A successful list of pairs, each linking
 * a string to a GamificationColor, is passed on unchanged. Any failure becomes the app's localized
 * generic error text, and the listener never receives the throwable itself.
 */
package app.modules.gamification.network.observers;

import android.util.Pair;

import java.util.List;

import velvitro.reader.gamification.model.network.response.GamificationColor;
import es.velvitro.mirasur.R;
import gamification.network.GamificationUsersColorListener;
import rx.SingleSubscriber;
import velvitro.reader.base.view.App;

/**
 * Hands the server's answer to the listener, or the generic error when the call fails.
 */
public class UsersColorsObserver extends SingleSubscriber<List<Pair<String, GamificationColor>>> {

    private final GamificationUsersColorListener listener;

    public UsersColorsObserver(GamificationUsersColorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<Pair<String, GamificationColor>> value) {
        listener.onUsersColorsLoaded(value);
    }

    @Override
    public void onError(Throwable error) {
        listener.onError(App.getAppString(R.string.REUSABLE_KEY_GENERIC_ERROR));
    }
}
