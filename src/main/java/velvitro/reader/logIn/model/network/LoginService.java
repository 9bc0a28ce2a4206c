package velvitro.reader.logIn.model.network;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Single;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.logIn.model.network.response.LoginResponse;

/**
 * The library server's sign-in API: its libraries and the sign-in itself.
 */
public interface LoginService {

    /**
     * The leading slash makes Retrofit resolve each path against the base URL's host, dropping any
     * path the base URL has.
     */
    @GET("/opac/api/v2/libraries")
    Single<List<ClientLibrary>> getLibraries();

    @GET("/opac/api/v2/libraries/{code}")
    Single<ClientLibrary> getLibrary(@Path("code") String code);

    /**
     * credentials: the Basic authorization of the patron's id and password.
     */
    @FormUrlEncoded
    @POST("/opac/api/v2/auth/login")
    Single<LoginResponse> login(@Header("Authorization") String credentials, @Field("clientId") String clientId,
                                @Field("profile") String profile, @Field("deviceId") String deviceId,
                                @Field("deviceName") String deviceName);

    /**
     * Opens a session with the code the library's web sign-in returned.
     */
    @FormUrlEncoded
    @POST("/opac/api/v2/auth/token")
    Single<LoginResponse> token(@Field("grant_type") String grantType, @Field("code") String code);
}
