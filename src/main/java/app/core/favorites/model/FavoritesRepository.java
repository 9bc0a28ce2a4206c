/*
 * Sends each favourites request through FavoritesApi for the signed-in patron and mirrors loaded
 * pages into a per-patron JSON list in SharedPreferences. fetchPage writes pages into that list by
 * offset, and deleteFavorites removes entries from it. getCachedFavorites reads the list back
 * without the network, and it and fetchPage wrap the raw items as FavoriteTag. A placed hold is
 * also recorded in the app's HoldRepository.
 */
package app.core.favorites.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.favorites.model.entity.FavoriteTag;
import rx.android.schedulers.AndroidSchedulers;
import velvitro.reader.base.view.App;
import velvitro.reader.favorites.model.network.FavoritesApi;
import velvitro.reader.favorites.model.network.response.FavoriteItem;
import velvitro.reader.utils.UserPreferences;

/**
 * The patron's favourites on the library's server. The pages loaded are kept on the device, so the
 * list can still be shown offline. Answers reach the callbacks on the main thread.
 */
public class FavoritesRepository {

    /**
     * One preferences file serves every patron, with entries keyed by patron id, so patrons
     * sharing the device keep separate lists.
     */
    private static final String CACHE = "favorites_cache";

    private final FavoritesApi api = new FavoritesApi();
    private final Gson gson = new Gson();

    private String userId() {
        return UserPreferences.getInstance().getUserId();
    }

    private SharedPreferences cache() {
        return App.getAppContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    private List<FavoriteItem> cachedItems() {
        // An absent entry reads as the empty JSON array. Gson returns null for a stored JSON null,
        // which the next line turns into an empty list.
        List<FavoriteItem> items = gson.fromJson(cache().getString(userId(), "[]"),
                new TypeToken<List<FavoriteItem>>() {}.getType());
        return items == null ? new ArrayList<>() : items;
    }

    private void storeCache(List<FavoriteItem> items) {
        cache().edit().putString(userId(), gson.toJson(items)).apply();
    }

    /** The page replaces what the cache holds from its offset on. */
    private void cachePage(int offset, List<FavoriteItem> page) {
        List<FavoriteItem> items = cachedItems();
        // Example: with 25 items cached and offset 10, items 0 to 9 stay and a page of 10 follows
        // them, leaving 20. Later entries are dropped until fetched again. An offset past the end
        // keeps everything and appends.
        items = new ArrayList<>(items.subList(0, Math.min(offset, items.size())));
        items.addAll(page);
        storeCache(items);
    }

    private void uncache(String id) {
        List<FavoriteItem> items = cachedItems();
        // Ids are compared ignoring case, and every cached entry with that id is removed.
        items.removeIf(item -> id.equalsIgnoreCase(item.getId()));
        storeCache(items);
    }

    private static List<FavoriteTag> tags(List<FavoriteItem> items) {
        List<FavoriteTag> tags = new ArrayList<>();
        for (FavoriteItem item : items) {
            tags.add(new FavoriteTag(item));
        }
        return tags;
    }

    private static Map<String, String> resource(FavoriteTag favorite) {
        Map<String, String> fields = new HashMap<>();
        fields.put("resourceId", favorite.getId());
        return fields;
    }

    public void fetchPage(int limit, int offset, FavoritesPageCallback callback) {
        api.getFavorites(userId(), String.valueOf(limit), String.valueOf(offset))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // A null body counts as an empty page, which still cuts the cache off at
                    // offset.
                    List<FavoriteItem> page = items == null ? Collections.emptyList() : items;
                    cachePage(offset, page);
                    callback.onSuccess(tags(page));
                }, error -> callback.onError(error.getMessage()));
    }

    /** The favourites of the pages last loaded. */
    public List<FavoriteTag> getCachedFavorites() {
        return tags(cachedItems());
    }

    /** Deletes each favourite by its id; the callback gets each item the server removed. */
    public void deleteFavorites(List<String> ids, FavoriteItemCallback callback) {
        // Iterates over a copy, so the caller may change its list while the requests go out. Each
        // id is a separate request, and their answers may arrive in any order.
        for (String id : new ArrayList<>(ids)) {
            api.deleteFavorites(userId(), id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(removed -> {
                        for (FavoriteItem item : removed) {
                            uncache(item.getId());
                            callback.onSuccess(item);
                        }
                    }, callback::onError);
        }
    }

    /** Places a hold on the favourite's title. */
    public void requestHold(FavoriteTag favorite, HoldCallback callback) {
        // doOnSuccess runs before observeOn, so the hold is saved under the favourite's id on the
        // request's thread before the callback sees it on the main thread.
        api.requestHoldFromFavorite(userId(), resource(favorite))
                .doOnSuccess(hold -> App.getAppComponent().getHoldRepository().saveHold(favorite.getId(), hold))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError);
    }

    /** Borrows the favourite's title. */
    public void addToLibrary(FavoriteTag favorite, LibraryCallback callback) {
        api.addFavoriteToLibrary(userId(), resource(favorite))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError);
    }
}
