package app.access;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Single;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The patron's picture and web access on the library server.
 */
public class AccessRepository {

    /** The library server's API for them. */
    interface AccessService {

        /**
         * The leading slash resolves the path from the base URL's host, so any path the base URL
         * carries is dropped.
         */
        @PUT("/opac/api/v2/patrons/{patronId}/picture")
        Single<Void> uploadPicture(@Path("patronId") String patronId, @Body RequestBody picture);

        /** A one-time key that opens the library's web pages signed in. */
        @GET("/opac/api/v2/patrons/{patronId}/otk")
        Single<OneTimeKey> requestOneTimeKey(@Path("patronId") String patronId);
    }

    /**
     * Filled by field name from the reply. expiresIn is in seconds; requestAccess turns it into
     * milliseconds.
     */
    static class OneTimeKey {
        String token;
        long expiresIn;
    }

    /**
     * A new service proxy on each call, built from whatever Retrofit the factory holds at that
     * moment.
     */
    private AccessService service() {
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(AccessService.class);
    }

    public void uploadPicture(File picture, AccessCallback callback) {
        // The body is sent as JPEG whatever the file holds, under the patron id read at call time.
        service().uploadPicture(UserPreferences.getInstance().getUserId(), RequestBody.create(MediaType.parse("image/jpeg"), picture))
                .subscribe(done -> { }, error -> callback.onError(error.getMessage()));
    }

    /**
     * Keeps a new one-time key for the library's web pages.
     */
    public void requestAccess(AccessListener listener) {
        service().requestOneTimeKey(UserPreferences.getInstance().getUserId()).subscribe(key -> {
            UserPreferences.getInstance().setOtkToken(key.token);
            // Stored as an absolute epoch time in milliseconds: expiresIn 3600 gives now +
            // 3,600,000.
            UserPreferences.getInstance().setOtkTokenExpiry(System.currentTimeMillis() + key.expiresIn * 1000L);
            listener.onComplete();
        }, error -> listener.onError(error.getMessage()));
    }
}
