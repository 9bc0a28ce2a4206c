/*
 * Receives one page of favourites as list tags, or the failure's message.
 */
package app.core.favorites.model;

import java.util.List;

import app.core.favorites.model.entity.FavoriteTag;

public interface FavoritesPageCallback {

    void onSuccess(List<FavoriteTag> items);

    void onError(String message);
}
