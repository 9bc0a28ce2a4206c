/*
 * Retrofit declarations for the catalogue calls. CatalogueRepository builds them against the
 * library URL and fills each code with the client id. Each call returns an RxJava Single that
 * emits one response or an error.
 */
package velvitro.reader.catalogue.model.network;

import java.util.List;

import app.modules.search.model.responses.PagedResponse;
import core.data.record.model.entity.Record;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Single;
import velvitro.reader.catalogue.model.network.response.FilterSet;

/**
 * The library's catalogue: its pages, searches, facets and the records recommended to a patron.
 */
public interface CatalogueService {

    /**
     * The leading slash makes Retrofit resolve the path from the base URL's host, dropping any
     * path the base URL has.
     */
    @GET("/opac/api/v2/libraries/{code}/catalogue")
    Single<PagedResponse> getCatalogue(@Path("code") String code, @Query("page") int page, @Query("size") int size);

    /**
     * Retrofit leaves out query parameters whose value is null, so a search with only a query
     * sends just query, page and size.
     */
    @GET("/opac/api/v2/libraries/{code}/search")
    Single<PagedResponse> search(@Path("code") String code, @Query("query") String query,
            @Query("subject") String subject, @Query("author") String author,
            @Query("filters") String filters, @Query("page") int page, @Query("size") int size);

    @GET("/opac/api/v2/libraries/{code}/facets")
    Single<List<FilterSet>> getFacets(@Path("code") String code, @Query("query") String query,
            @Query("subject") String subject, @Query("author") String author);

    @GET("/opac/api/v2/patrons/{userId}/recommendations")
    Single<List<Record>> getRecommendations(@Path("userId") String userId);
}
