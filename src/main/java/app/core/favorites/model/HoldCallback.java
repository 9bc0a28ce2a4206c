/*
 * Receives the hold placed from a favourite, or the failure.
 */
package app.core.favorites.model;

import velvitro.reader.holds.model.network.response.HoldItem;

public interface HoldCallback {

    void onSuccess(HoldItem item);

    void onError(Throwable e);
}
