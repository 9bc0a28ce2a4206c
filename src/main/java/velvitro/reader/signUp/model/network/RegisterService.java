/*
 * Retrofit interface for sign-up whose paths are relative, so they resolve under the library's
 * base URL. Both postRegister overloads send the same list of fields, and one of them adds a
 * promoCode query parameter. getValidateCode gives its answer only through the status code, since
 * the body is Void.
 */
package velvitro.reader.signUp.model.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import velvitro.reader.signUp.model.network.request.RegisterField;
import velvitro.reader.signUp.model.network.response.UserStatus;

/**
 * The library server's registration API, relative to one library (see RegisterServiceFactory).
 */
public interface RegisterService {

    /**
     * The promo code goes in the query string; Retrofit leaves out a query parameter whose value
     * is null.
     */
    @POST("register")
    Call<UserStatus> postRegister(@Query("promoCode") String promoCode, @Body List<RegisterField> fields);

    @POST("register")
    Call<UserStatus> postRegister(@Body List<RegisterField> fields);

    /**
     * The code is placed into the path, and Retrofit URL-encodes it.
     */
    @GET("promocodes/{code}")
    Call<Void> getValidateCode(@Path("code") String code);
}
