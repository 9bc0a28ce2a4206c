package velvitro.reader.utils.security;

import android.provider.Settings;

import velvitro.reader.base.view.App;

/**
 * The password of the encrypted preferences: fixed for one installation on one device.
 */
public class KeyProvider {

    private static KeyProvider instance;

    public static KeyProvider getInstance() {
        if (instance == null) {
            instance = new KeyProvider();
        }
        return instance;
    }

    public String getKey() {
        // Package name plus ANDROID_ID. A changed ANDROID_ID gives a different key, and data
        // encrypted with the old key cannot be read.
        return App.getAppContext().getPackageName() + ":"
                + Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
