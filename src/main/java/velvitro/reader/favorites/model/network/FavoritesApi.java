/*
 * Gives the favourites screen one entry point for its network calls. Listing and deleting
 * favourites go through FavoritesServices on the default base URL. Loaning a favourite and placing
 * a hold are passed on to a LibraryApi created with this object. Each method returns an rx Single
 * that performs the request when subscribed.
 */
package velvitro.reader.favorites.model.network;

import java.util.List;
import java.util.Map;

import rx.Single;

import velvitro.reader.favorites.model.network.response.FavoriteItem;
import velvitro.reader.holds.model.network.response.HoldItem;
import velvitro.reader.library.model.network.LibraryApi;
import velvitro.reader.library.model.network.response.LibraryFavorite;
import velvitro.reader.utils.network.RetrofitFactory;

public class FavoritesApi {

    private final RetrofitFactory retrofitFactory = RetrofitFactory.getInstance();
    private LibraryApi libraryApi;

    public FavoritesApi() {
        libraryApi = new LibraryApi();
    }

    /**
     * A new service proxy is created on every call rather than cached.
     */
    private FavoritesServices getFavoritesService() {
        return retrofitFactory.getDefaultRetrofit().create(FavoritesServices.class);
    }

    public Single<List<FavoriteItem>> deleteFavorites(String userId, String resourceId) {
        return getFavoritesService().deleteFavoritesList(userId, resourceId);
    }

    public Single<List<FavoriteItem>> getFavorites(String userId, String limit, String offset) {
        return getFavoritesService().getFavoritesList(userId, limit, offset);
    }

    /**
     * Delegates unchanged; the map becomes the loan request's parameters inside LibraryApi.
     */
    public Single<LibraryFavorite> addFavoriteToLibrary(String userId,
            Map<String, String> values) {
        return libraryApi.loanFavorite(userId, values);
    }

    public Single<HoldItem> requestHoldFromFavorite(String userId,
            Map<String, String> options) {
        return libraryApi.requestHold(userId, options);
    }
}
