/*
 * Retrofit maps each method to one request on the library server's v2 paths. Each method returns a
 * Call, so nothing is sent until the caller executes or enqueues it. The record and its ratings
 * are read by record id, with the patron id added as a query parameter. Reviews, copies, checkout,
 * holds and visualizations are addressed by record id, and the posts send a string map as the JSON
 * body. Favourites put the patron's id in the path, and a hold is cancelled by its own id.
 */
package velvitro.reader.record.model.network;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import core.data.record.model.entity.Record;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import velvitro.reader.record.model.network.response.PhysicalItems;
import velvitro.reader.record.model.network.response.RecordRating;
import velvitro.reader.record.model.network.response.Review;

/**
 * The library server's record: its detail as the signed-in patron sees it, ratings and reviews,
 * copies, and the patron's actions on it.
 */
public interface RecordApi {

    @GET("/opac/api/v2/records/{recordId}")
    Call<Record> getRecord(@Path("recordId") String recordId, @Query("patronId") String patronId);

    @GET("/opac/api/v2/records/{recordId}/ratings")
    Call<RecordRating> getRatings(@Path("recordId") String recordId, @Query("patronId") String patronId);

    @GET("/opac/api/v2/records/{recordId}/reviews")
    Call<List<Review>> getReviews(@Path("recordId") String recordId);

    /**
     * A new review is answered with the record's ratings, so the caller can redraw the summary
     * without another request.
     */
    @POST("/opac/api/v2/records/{recordId}/reviews")
    Call<RecordRating> postReview(@Path("recordId") String recordId, @Body Map<String, String> review);

    @GET("/opac/api/v2/records/{recordId}/physical")
    Call<PhysicalItems> getPhysicalItems(@Path("recordId") String recordId);

    @POST("/opac/api/v2/records/{recordId}/checkout")
    Call<JsonObject> checkout(@Path("recordId") String recordId, @Body Map<String, String> body);

    @POST("/opac/api/v2/records/{recordId}/holds")
    Call<JsonObject> hold(@Path("recordId") String recordId, @Body Map<String, String> body);

    /**
     * Uses the hold's own id, not the record id used to place it.
     */
    @DELETE("/opac/api/v2/holds/{holdId}")
    Call<JsonObject> cancelHold(@Path("holdId") String holdId);

    /**
     * Adding sends the record id as a form field, while removing sends it as a query parameter.
     * Both put the patron's id in the path and return no body.
     */
    @FormUrlEncoded
    @POST("/opac/api/v2/patrons/{userId}/favorites")
    Call<Void> addFavorite(@Path("userId") String userId, @Field("resourceId") String recordId);

    @DELETE("/opac/api/v2/patrons/{userId}/favorites")
    Call<Void> removeFavorite(@Path("userId") String userId, @Query("resourceId") String recordId);

    @POST("/opac/api/v2/records/{recordId}/visualizations")
    Call<Void> registerVisualization(@Path("recordId") String recordId, @Body Map<String, String> body);
}
