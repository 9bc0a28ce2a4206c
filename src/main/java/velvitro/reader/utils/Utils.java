package velvitro.reader.utils;

import okhttp3.HttpUrl;

public class Utils {

    /**
     * Whether the url is an http or https address a client can be built on.
     */
    public static boolean isUrlValid(String url) {
        // The null check runs first. HttpUrl.parse gives null for malformed urls and for schemes
        // other than http and https.
        return url != null && HttpUrl.parse(url) != null;
    }
}
