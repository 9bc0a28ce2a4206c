/*
 * Callbacks a favorites presenter uses to drive its screen: dialogs, loading, errors, empty and
 * disconnection states.
 */
package velvitro.reader.favorites.view;

public interface FavoritesView {
    void showDeleteConfirmation();

    void showMaxTitlesError();

    void showDeleteAllConfirmation();

    void showLoading();

    void showError(String error);

    void setEmptyState(boolean empty);

    void showDisconnection();
}
