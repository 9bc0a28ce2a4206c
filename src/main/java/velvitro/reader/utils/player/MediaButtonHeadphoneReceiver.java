package velvitro.reader.utils.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.Observable;

/**
 * The media keys of a headset: each key pressed is handed, as its key code, to the player screen
 * in front (it observes KEYS).
 */
public class MediaButtonHeadphoneReceiver extends BroadcastReceiver {

    /**
     * Observers run synchronously on the thread of onReceive, the main thread.
     */
    public static final KeyNotifier KEYS = new KeyNotifier();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast reaching this receiver is ignored.
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key-down counts, so one press sends one key code though it broadcasts down and up.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            KEYS.press(event.getKeyCode());
        }
    }

    public static class KeyNotifier extends Observable {
        void press(int keyCode) {
            // Observable notifies only after setChanged and clears the flag once it has.
            setChanged();
            notifyObservers(keyCode);
        }
    }
}
