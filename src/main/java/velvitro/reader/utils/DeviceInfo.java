package velvitro.reader.utils;

import android.os.Build;

/**
 * Whether the app runs on this device: the manifest's minimum SDK.
 */
class DeviceInfo {

    static boolean isSupported() {
        // True on API 21 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
