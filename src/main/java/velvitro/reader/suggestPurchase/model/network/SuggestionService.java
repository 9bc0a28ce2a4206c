/*
 * Retrofit interface for purchase suggestions, returning RxJava Single results. Every path starts
 * with "/", so Retrofit resolves it from the host's root and drops any path in the base URL. Both
 * searches take the same paging, query and sort parameters. The record-count and ISBN checks
 * return a Response, so callers also see the status code. A patron's own suggestions are listed,
 * added and deleted under patrons/{userId}.
 */
package velvitro.reader.suggestPurchase.model.network;

import java.util.List;
import java.util.Map;

import app.modules.search.model.responses.PagedResponse;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Single;
import velvitro.reader.suggestPurchase.model.network.model.SuggestionRequest;

/**
 * The library's purchase suggestions: titles it could buy, and the patron's own suggestions.
 */
public interface SuggestionService {

    /**
     * page and size are always sent; a null query or sort is left out of the URL by Retrofit.
     */
    @GET("/opac/api/v2/suggestions/search")
    Single<PagedResponse> requestSuggestionList(@Query("page") int page, @Query("size") int size,
            @Query("query") String query, @Query("sort") String sort);

    /**
     * Same parameters as requestSuggestionList, sent to the checkout search.
     */
    @GET("/opac/api/v2/suggestions/search/checkout")
    Single<PagedResponse> requestSuggestionListCheckout(@Query("page") int page, @Query("size") int size,
            @Query("query") String query, @Query("sort") String sort);

    /** Counts of patrons who suggested each record number, comma-joined. */
    @GET("/opac/api/v2/suggestions/records")
    Single<Response<Map<String, Object>>> requestSuggestionRecord(@Query("recordNo") String recordNumbers);

    /** Whether the library holds each ISBN, comma-joined. */
    @GET("/opac/api/v2/suggestions/check")
    Single<Response<Map<String, Boolean>>> requestSuggestionCheck(@Query("isbn") String isbns);

    /**
     * The server's reply to a new suggestion is parsed back into a SuggestionRequest.
     */
    @POST("/opac/api/v2/patrons/{userId}/suggestions")
    Single<SuggestionRequest> requestAddSuggest(@Path("userId") String userId, @Body SuggestionRequest request);

    /**
     * Deletes the patron's suggestion with this id; the reply is parsed as a SuggestionRequest.
     */
    @DELETE("/opac/api/v2/patrons/{userId}/suggestions/{id}")
    Single<SuggestionRequest> deleteAddSuggest(@Path("userId") String userId, @Path("id") String id);

    /**
     * The patron's suggestions, as a list of SuggestionRequest.
     */
    @GET("/opac/api/v2/patrons/{userId}/suggestions")
    Single<List<SuggestionRequest>> requestSuggestionUser(@Path("userId") String userId);
}
