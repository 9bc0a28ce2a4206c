/*
 * Retrofit builds the HTTP client from these annotated methods, and each returns an RxJava Single
 * that emits one parsed response or an error. Library-wide calls take the clientId in the path,
 * and patron calls take the patronId.
 */
package velvitro.reader.main.model.network;

import java.util.List;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Single;
import velvitro.reader.logIn.model.models.RefreshToken;
import velvitro.reader.main.model.network.config.AppConfig;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.picture.model.network.response.PatronInfoResponse;
import velvitro.reader.picture.model.network.response.PatronTutor;

/**
 * The library server's session API: the library's configuration, the patron and the token.
 */
public interface SessionService {

    @GET("/opac/api/v2/libraries/{clientId}/configuration")
    Single<ConfigurationResponse> getConfiguration(@Path("clientId") String clientId, @Query("locale") String locale);

    @GET("/opac/api/v2/patrons/{patronId}")
    Single<PatronInfoResponse> getPatronInfo(@Path("patronId") String patronId, @Query("locale") String locale);

    /**
     * The body is an arbitrary JSON object, and nothing here fixes its keys.
     */
    @POST("/opac/api/v2/patrons/{patronId}/settings")
    Single<Void> postSettings(@Path("patronId") String patronId, @Body JsonObject settings);

    /**
     * NetworkClient.loadConfiguration calls this after storing the configuration, and it keeps the
     * configuration even when this call fails.
     */
    @GET("/opac/api/v2/libraries/{clientId}/params")
    Single<AppConfig> getParams(@Path("clientId") String clientId);

    @GET("/opac/api/v2/patrons/{patronId}/tutors")
    Single<List<PatronTutor>> getPatronTutors(@Path("patronId") String patronId);

    /**
     * Sent as a form-encoded body. NetworkClient.refreshSession passes "refresh_token" as the
     * grant type and stores the returned token.
     */
    @FormUrlEncoded
    @POST("/opac/api/v2/auth/token")
    Single<RefreshToken> refreshToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);
}
