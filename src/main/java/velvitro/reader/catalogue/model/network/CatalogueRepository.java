package velvitro.reader.catalogue.model.network;

import java.util.List;

import app.databinding.search.model.entity.SearchRequest;
import app.modules.search.model.responses.PagedResponse;
import core.data.record.model.entity.Record;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import velvitro.reader.catalogue.model.network.response.FilterSet;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The catalogue as the screens read it from the signed-in patron's library; answers arrive on
 * the main thread.
 */
public class CatalogueRepository {

    /**
     * Built on each call from the stored library URL, so a change of library applies to the next
     * request.
     */
    private CatalogueService service() {
        return RetrofitFactory.getInstance().getRetrofit(UserPreferences.getInstance().getLibraryUrl())
                .create(CatalogueService.class);
    }

    /**
     * The client id is the library code in the request paths.
     */
    private String library() {
        return UserPreferences.getInstance().getClientId();
    }

    /** A page of the search's results, or of the whole catalogue when there is no search. */
    public Single<PagedResponse> getPage(SearchRequest request, int page, int size) {
        // A null request lists the whole catalogue. page and size are passed on unchanged.
        Single<PagedResponse> call = request == null
                ? service().getCatalogue(library(), page, size)
                : service().search(library(), request.getQuery(), request.getSubject(), request.getAuthor(),
                        request.getFilters(), page, size);
        // Only the answer moves to the main thread. The thread the request runs on is not set
        // here.
        return call.observeOn(AndroidSchedulers.mainThread());
    }

    /** The facets of the search's results, with how many results each option keeps. */
    public Single<List<FilterSet>> getFacets(SearchRequest request) {
        // Unlike getPage, this needs a non-null request.
        return service().getFacets(library(), request.getQuery(), request.getSubject(), request.getAuthor())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<List<Record>> getRecommendations() {
        // Keyed by the patron's id, not by the library code.
        return service().getRecommendations(UserPreferences.getInstance().getUserId())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
