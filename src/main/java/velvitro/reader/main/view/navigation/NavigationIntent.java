package velvitro.reader.main.view.navigation;

import android.app.Activity;
import android.content.Intent;

import velvitro.reader.main.view.MainActivity;

/**
 * Shows the main screen's page of a menu item (a More row): the main screen hears it in
 * onNewIntent and shows that page.
 */
public class NavigationIntent {

    private final Activity activity;
    private final int menuItemId;

    public NavigationIntent(Activity activity, int menuItemId) {
        this.activity = activity;
        this.menuItemId = menuItemId;
    }

    public void open() {
        // With no activity, open does nothing and no page is shown.
        if (activity == null) {
            return;
        }
        // The action and extra key must match what MainActivity reads in onNewIntent, or the page
        // is not changed.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .setAction("action_load_view_by_menu_id")
                .putExtra("bundle_menu_item_id", menuItemId));
    }
}
