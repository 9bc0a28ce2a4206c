/*
 * Declares the Retrofit HTTP calls for a patron's favourites: a paged list, deleting one resource,
 * and adding one by form post, each returning an rx Single of the parsed response.
 */
package velvitro.reader.favorites.model.network;

import java.util.List;
import java.util.Map;

import rx.Single;

import velvitro.reader.favorites.model.network.response.FavoriteItem;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FavoritesServices {

    /**
     * The leading slash makes Retrofit resolve the path from the base URL's host, dropping any
     * path in the base URL; showExperiences=true is sent on every list call alongside limit and
     * offset.
     */
    @GET("/opac/api/v2/patrons/{userId}/favorites?showExperiences=true")
    Single<List<FavoriteItem>> getFavoritesList(
            @Path("userId") String userId, @Query("limit") String limit,
            @Query("offset") String offset);

    /**
     * A null resourceId leaves the query parameter out, since Retrofit skips null query values.
     */
    @DELETE("/opac/api/v2/patrons/{userId}/favorites")
    Single<List<FavoriteItem>> deleteFavoritesList(@Path("userId") String userId,
            @Query("resourceId") String resourceId);

    /**
     * Each map entry is sent as one form-encoded field.
     */
    @FormUrlEncoded
    @POST("/opac/api/v2/patrons/{userId}/favorites")
    Single<FavoriteItem> postFavorite(
            @Path("userId") String userId,
            @FieldMap Map<String, String> fields);

}
