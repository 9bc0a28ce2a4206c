/*
 * Receives, on the main thread, each favourite the server deleted, or the failure.
 */
package app.core.favorites.model;

import velvitro.reader.favorites.model.network.response.FavoriteItem;

public interface FavoriteItemCallback {

    void onSuccess(FavoriteItem item);

    void onError(Throwable e);
}
