/*
 * Launches a view of one address from the application context rather than from an activity.
 */
package velvitro.reader.main.view.navigator;

import android.content.Intent;

import velvitro.reader.base.view.App;
import velvitro.reader.main.view.navigation.UrlIntent;

/**
 * Opens a web address outside the app.
 */
public class ExternalUrlNavigator {

    private final String url;

    public ExternalUrlNavigator(String url) {
        this.url = url;
    }

    public void open() {
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        App.getAppContext().startActivity(new UrlIntent(url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
