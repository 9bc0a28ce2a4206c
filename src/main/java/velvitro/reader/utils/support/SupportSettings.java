/*
 * Returns the support chat service's key, read from the app's string resources, through one shared
 * instance that is created lazily.
 */
package velvitro.reader.utils.support;

import es.velvitro.mirasur.R;
import velvitro.reader.base.view.App;

/**
 * The app's account with the support chat service.
 */
public class SupportSettings {

    private static SupportSettings sharedInstance;

    /**
     * Creates the instance on the first call and returns that same instance on every later one.
     */
    public static SupportSettings getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SupportSettings();
        }
        return sharedInstance;
    }

    /**
     * Reads the resource fresh on each call instead of storing it.
     */
    public String getChatKey() {
        return App.getAppString(R.string.support_chat_key);
    }
}
