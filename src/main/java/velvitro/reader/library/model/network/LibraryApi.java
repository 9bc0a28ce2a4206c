/*
 * Sends the patron's favourites requests to the library server. Each public method builds a
 * Retrofit service from the shared factory's default Retrofit, forwards the user id and form
 * fields, and returns the server's answer as a Single.
 */
package velvitro.reader.library.model.network;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Single;
import velvitro.reader.holds.model.network.response.HoldItem;
import velvitro.reader.library.model.network.response.LibraryFavorite;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Loans and holds asked from the patron's favourites, on the library's server.
 */
public class LibraryApi {

    /**
     * Inside LibraryApi this simple name means this nested interface, not the package's top-level
     * LibraryServices interface.
     */
    interface LibraryServices {

        /**
         * FieldMap sends each map entry as one form-encoded field, while userId fills the path
         * segment.
         */
        @FormUrlEncoded
        @POST("/opac/api/v2/patrons/{userId}/favorites/loans")
        Single<LibraryFavorite> postFavorite(@Path("userId") String userId, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("/opac/api/v2/patrons/{userId}/favorites/holds")
        Single<HoldItem> requestHold(@Path("userId") String userId, @FieldMap Map<String, String> fields);
    }

    /**
     * A service proxy is created on every call rather than kept in a field.
     */
    private LibraryServices service() {
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(LibraryServices.class);
    }

    public Single<LibraryFavorite> loanFavorite(String userId, Map<String, String> values) {
        return service().postFavorite(userId, values);
    }

    public Single<HoldItem> requestHold(String userId, Map<String, String> options) {
        return service().requestHold(userId, options);
    }
}
