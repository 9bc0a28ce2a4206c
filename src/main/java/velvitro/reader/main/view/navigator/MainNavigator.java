/*
 * Starts the main screen with the signed-in action, so that screen can tell this arrival from the
 * other intents it receives.
 */
package velvitro.reader.main.view.navigator;

import android.app.Activity;
import android.content.Intent;

import velvitro.reader.main.view.MainActivity;

/**
 * Opens the main screen once the patron has signed in.
 */
public class MainNavigator {

    private final Activity activity;

    public MainNavigator(Activity activity) {
        this.activity = activity;
    }

    public void navigate() {
        // CLEAR_TOP closes the screens above an existing main screen instead of stacking another
        // one.
        activity.startActivity(new Intent(activity, MainActivity.class).setAction("action_user_logged")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
