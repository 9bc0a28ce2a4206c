package velvitro.reader.utils.network;

/**
 * Network state and the shared client.
 */
public class NetworkUtils {

    /**
     * Drops the kept Retrofit client, so the next request builds one with the current session.
     */
    public static void resetClient() {
        RetrofitFactory.getInstance().reset();
    }
}
