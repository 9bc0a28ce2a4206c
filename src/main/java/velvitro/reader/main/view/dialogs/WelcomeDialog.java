package velvitro.reader.main.view.dialogs;

import es.velvitro.mirasur.R;
import velvitro.reader.base.view.App;
import velvitro.reader.utils.widgets.AlertDialogBuilder;

/**
 * Greets the patron on the screen in front, once, after a first sign-in.
 */
public class WelcomeDialog {

    public void show() {
        // Shows on whichever activity App reports as current when show is called, not on one held
        // by this class.
        new AlertDialogBuilder(App.getCurrentActivity())
                .setTitle(App.getAppString(R.string.MAIN_WELCOME_TITLE))
                .setMessage(App.getAppString(R.string.MAIN_WELCOME_MESSAGE))
                .setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, null)
                .show();
    }
}
