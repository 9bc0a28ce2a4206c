/*
 * Treats each call as one app opening and counts it in private shared preferences. On every
 * seventh call it shows a three-button rating dialog; a done flag, set by rating or by refusing,
 * stops all further counting.
 */
package velvitro.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import es.velvitro.mirasur.R;
import velvitro.reader.utils.widgets.AlertDialogBuilder;

/**
 * Asks the patron to rate the app in the store once the app has been opened often enough; "later"
 * asks again after as many openings, "no" or rating never again.
 */
public class AppRater {

    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static final String PREFERENCES = "app_rater";
    private static final String LAUNCHES = "launches";
    private static final String DONE = "done";

    public static void showRateDialog(Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(DONE, false)) {
            return;
        }
        // This is the stored count plus this call. On a fresh install the seventh call reads 6,
        // gets 7 and prompts, while the six calls before it only store 1 to 6.
        final int launches = preferences.getInt(LAUNCHES, 0) + 1;
        if (launches < LAUNCHES_UNTIL_PROMPT) {
            preferences.edit().putInt(LAUNCHES, launches).apply();
            return;
        }
        // The count is reset before the dialog shows. "Later" has no listener, so choosing it or
        // dismissing the dialog writes nothing else and waits another seven calls.
        preferences.edit().putInt(LAUNCHES, 0).apply();
        new AlertDialogBuilder(activity)
                .setTitle(R.string.MAIN_RATE_TITLE)
                .setMessage(R.string.MAIN_RATE_MESSAGE)
                .setPositiveButton(R.string.MAIN_RATE_NOW, (dialog, which) -> {
                    // The flag is set before the store is opened, so the prompt stays off from
                    // then on.
                    preferences.edit().putBoolean(DONE, true).apply();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                })
                .setNeutralButton(R.string.MAIN_RATE_LATER, null)
                .setNegativeButton(R.string.MAIN_RATE_NEVER, (dialog, which) ->
                        preferences.edit().putBoolean(DONE, true).apply())
                .show();
    }
}
