package velvitro.reader.utils;

import android.app.Activity;

/**
 * The prompt kept pending in the patron's settings until the app has been resumed. Nothing in
 * this app sets it, so showing it only marks it seen.
 */
public class Prompts {

    public static void showPrompt(Activity activity) {
        // Clearing the flag is the whole of showing the prompt, so repeated calls do no harm.
        UserPreferences.getInstance().setPromptPending(false);
    }
}
