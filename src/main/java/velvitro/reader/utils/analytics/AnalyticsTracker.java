package velvitro.reader.utils.analytics;

import android.util.Log;

/**
 * Usage events of the app, written to the device log; there is no analytics service behind it.
 */
public class AnalyticsTracker {

    /**
     * Event name reported when the library list is sorted.
     */
    public static final String SORT_EVENT = "library_sort";

    private static final String TAG = "AnalyticsTracker";
    private static AnalyticsTracker instance;

    /**
     * Created on first call and kept for the life of the process.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void startSession() {
        Log.i(TAG, "session started");
    }

    /**
     * The event string is the whole info-level log message.
     */
    public void trackEvent(String event) {
        Log.i(TAG, event);
    }
}
