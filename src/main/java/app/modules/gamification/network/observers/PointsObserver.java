package app.modules.gamification.network.observers;

import com.google.gson.JsonElement;
import es.velvitro.mirasur.R;
import gamification.network.GamificationPointsListener;
import rx.SingleSubscriber;
import velvitro.reader.base.view.App;

/**
 * Hands the server's answer to the listener, or the generic error when the call fails.
 */
public class PointsObserver extends SingleSubscriber<JsonElement> {

    private final GamificationPointsListener listener;

    public PointsObserver(GamificationPointsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JsonElement value) {
        // Passed on as raw JSON; the listener reads the stats from it.
        listener.onStatsLoaded(value);
    }

    @Override
    public void onError(Throwable error) {
        // The error itself is dropped; the listener gets only the generic message.
        listener.onError(App.getAppString(R.string.REUSABLE_KEY_GENERIC_ERROR));
    }
}
