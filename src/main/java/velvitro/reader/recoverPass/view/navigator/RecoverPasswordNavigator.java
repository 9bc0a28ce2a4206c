package velvitro.reader.recoverPass.view.navigator;

import android.app.Activity;

import velvitro.reader.main.view.navigation.UrlIntent;
import velvitro.reader.utils.UserPreferences;

import es.velvitro.mirasur.R;

/**
 * Opens the page where the patron recovers the password: the library's own, or the app's.
 */
public class RecoverPasswordNavigator {

    private final Activity activity;

    public RecoverPasswordNavigator(Activity activity) {
        this.activity = activity;
    }

    public void navigate() {
        String url = UserPreferences.getInstance().getParams().getForgotPasswordUrl();
        // The library's own address wins. A null or empty one falls back to the app's
        // forgotPasswordUrl string.
        activity.startActivity(new UrlIntent(url == null || url.isEmpty() ? activity.getString(R.string.forgotPasswordUrl) : url));
    }
}
