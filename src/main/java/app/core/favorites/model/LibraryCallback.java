/*
 * Receives the server's answer to borrowing a favourite, or the failure.
 */
package app.core.favorites.model;

import velvitro.reader.library.model.network.response.LibraryFavorite;

public interface LibraryCallback {

    void onSuccess(LibraryFavorite item);

    void onError(Throwable e);
}
