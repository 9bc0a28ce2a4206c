package velvitro.reader.utils.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and blocks the ones that follow it within a
 * second, so a double tap runs its action once.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 1000;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A lastClick of 0 means no click yet, so the first click always passes. Example: clicks
        // at 5000 and 5800 ms, the second is blocked.
        if (lastClick != 0 && now - lastClick < INTERVAL_MS) {
            onClickBlocked(v);
            return;
        }
        // Only a click that passes moves the window; blocked clicks never extend it.
        lastClick = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);

    public abstract void onClickBlocked(View v);
}
