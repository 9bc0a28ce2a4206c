package velvitro.reader.utils.network;

import velvitro.reader.base.view.App;
import velvitro.reader.utils.ReaderUtils;

/**
 * Network state and the shared client.
 */
public class NetworkUtils {

    /**
     * Uses the application context, so it works with no screen open.
     */
    public static boolean isConnected() {
        return ReaderUtils.isNetworkConnected(App.getAppContext());
    }

    /**
     * Drops the kept Retrofit client, so the next request builds one with the current session.
     */
    public static void resetClient() {
        // Takes effect on the next getDefaultRetrofit call; services built earlier keep the old
        // client.
        RetrofitFactory.getInstance().reset();
    }
}
