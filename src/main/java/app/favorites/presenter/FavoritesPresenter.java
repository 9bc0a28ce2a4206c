package app.favorites.presenter;

import app.favorites.adapter.FavoritesAdapter;
import app.core.favorites.model.FavoriteItemCallback;
import app.core.favorites.model.FavoritesPageCallback;
import app.core.favorites.model.FavoritesRepository;
import app.core.favorites.model.HoldCallback;
import app.core.favorites.model.LibraryCallback;
import app.core.favorites.model.entity.FavoriteTag;
import core.data.record.model.entity.Record;
import velvitro.reader.favorites.model.network.response.FavoriteItem;
import velvitro.reader.favorites.view.FavoritesView;
import velvitro.reader.holds.model.network.response.HoldItem;
import velvitro.reader.library.model.network.response.LibraryFavorite;
import velvitro.reader.main.view.MainView;
import velvitro.reader.record.model.network.response.RecordItem;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the favorites list. It forwards user actions to the repository and the main view,
 * and it keeps the empty-state flag in step with the adapter after every result.
 */
public class FavoritesPresenter {

    private final FavoritesView view;
    private final FavoritesRepository repository;

    private FavoritesAdapter adapter;
    /**
     * Holds the id most recently passed to askToDelete. deletePendingFavorite reuses it as the
     * single selected id.
     */
    private String pendingDeleteId = "";
    /**
     * Replaced wholesale by setSelectedIds and deletePendingFavorite, then passed to
     * repository.deleteFavorites.
     */
    private List<String> selectedIds = new ArrayList<>();
    private final MainView mainView;

    public FavoritesPresenter(MainView mainView, FavoritesView view) {
        this.mainView = mainView;
        this.view = view;
        this.repository = new FavoritesRepository();
    }

    /**
     * A missing adapter counts as empty, so this is safe to call before getAdapter has run.
     */
    private void updateEmptyState() {
        view.setEmptyState(adapter == null || adapter.getItemCount() == 0);
    }

    /**
     * Creates the adapter lazily and reuses it afterwards. The callbacks below dereference the
     * adapter without a null check, so this must be called before any load or refresh.
     */
    public FavoritesAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FavoritesAdapter(this);
        }

        return adapter;
    }

    /**
     * Checked in this order: a message containing "409" shows the max-titles error even when
     * offline, and only then does lost connectivity show the disconnection view. A missing
     * message is read as "null".
     */
    public void showError(String errorMessage) {
        if (String.valueOf(errorMessage).contains("409")) {
            view.showMaxTitlesError();
        } else if (!NetworkUtils.isConnected()) {
            view.showDisconnection();
        } else {
            view.showError(errorMessage);
        }

        updateEmptyState();
    }

    private void showLibraryTab() {
        mainView.showLibraryTab();
    }

    private void showHoldsTab() {
        mainView.showHolds();
    }

    /**
     * Makes the selection exactly one element, the current pendingDeleteId, and then runs
     * deleteSelected with it. With the initial value the list holds a single empty string, not
     * nothing.
     */
    public void deletePendingFavorite() {
        // Copies into a separate list before clearing, so the clear step cannot empty the source.
        List<String> idsToDelete = new ArrayList<>();
        idsToDelete.add(pendingDeleteId);
        selectedIds.clear();
        selectedIds.addAll(idsToDelete);
        deleteSelected();
    }

    /**
     * Copies the ids rather than keeping the caller's list, so later changes to the caller's list
     * are not seen here.
     */
    public void setSelectedIds(List<String> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
        view.showDeleteAllConfirmation();
    }

    /**
     * Each item returned is removed from the adapter by id, and the empty state is then
     * recomputed.
     */
    public void deleteSelected() {
        view.showLoading();

        repository.deleteFavorites(selectedIds, new FavoriteItemCallback() {
            @Override
            public void onSuccess(FavoriteItem item) {
                adapter.removeFavorite(item);
                updateEmptyState();
            }

            @Override
            public void onError(Throwable e) {
                showError(e.getLocalizedMessage());
            }
        });
    }

    /**
     * The empty state is refreshed before the request and again in its callback, so the view
     * reflects the current rows while the first page loads.
     */
    public void reloadFirstPage() {
        updateEmptyState();
        loadPage(PaginationRecyclerView.PAGE_SIZE, 0);
    }

    /**
     * Reloads the first page only when refreshing becomes false.
     */
    public void setRefreshing(boolean refreshing) {
        adapter.setRefreshing(refreshing);

        if (!refreshing) {
            reloadFirstPage();
        }
    }

    /**
     * A title already on loan opens in the library tab.
     */
    public void onLoanClick(FavoriteTag favorite) {
        showLibraryTab();
    }

    public void onHoldClick(FavoriteTag favorite) {
        view.showLoading();
        repository.requestHold(favorite, new HoldCallback() {
            @Override
            public void onSuccess(HoldItem item) {
                showHoldsTab();
                updateEmptyState();
            }

            @Override
            public void onError(Throwable e) {
                showError(e.getLocalizedMessage());
            }
        });
    }

    /**
     * Intentionally empty; taps are handled elsewhere.
     */
    public void onOnlineClick(FavoriteTag favoriteTag) {
    }

    public void openRecord(FavoriteTag favoriteTag) {
        mainView.openRecordItem(new Record(favoriteTag), RecordItem.USER_FAVORITES_SCREEN);
    }

    public void onRequestLoanClick(FavoriteTag favoriteTag) {
        view.showLoading();
        repository.addToLibrary(favoriteTag, new LibraryCallback() {
            @Override
            public void onSuccess(LibraryFavorite item) {
                showLibraryTab();
                updateEmptyState();
            }

            @Override
            public void onError(Throwable e) {
                showError(e.getLocalizedMessage());
            }
        });
    }

    /**
     * The loading indicator is shown only for later pages. A first-page load at offset 0 skips it.
     */
    public void loadPage(final int limit, final int offset) {
        if (offset != 0) {
            view.showLoading();
        }

        repository.fetchPage(limit, offset, new FavoritesPageCallback() {
            @Override
            public void onSuccess(List<FavoriteTag> newItems) {
                // New items go in at the requested offset, so pages arriving in any order land in
                // their own slots.
                adapter.updateItems(offset, newItems);
                updateEmptyState();
            }

            @Override
            public void onError(String message) {
                // Offline with nothing shown: fall back to the cached favorites
                if (!NetworkUtils.isConnected() && adapter.getItemCount() == 0) {
                    // The cache is used only when the device is offline and no rows are shown, so
                    // it never overwrites loaded pages.
                    adapter.updateItems(0, repository.getCachedFavorites());
                } else {
                    showError(message);
                }
                updateEmptyState();
            }
        });
    }

    /**
     * Stores the id and asks for confirmation; the removal itself starts later, from
     * deletePendingFavorite.
     */
    public void askToDelete(String favoriteId) {
        this.pendingDeleteId = favoriteId;
        view.showDeleteConfirmation();
    }
}
