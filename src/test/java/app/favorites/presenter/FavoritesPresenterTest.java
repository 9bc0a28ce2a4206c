/*
 * Drives FavoritesPresenter against a LibraryServer started for each test, using a FavoritesView
 * whose confirmation callbacks answer yes at once. The view records each empty-state flag and each
 * error message in lists that the tests poll through TestSession.await. Deletions and reloads are
 * observed through the adapter's item count and these records.
 */
package app.favorites.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.favorites.model.entity.FavoriteTag;
import app.favorites.adapter.FavoritesAdapter;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.favorites.view.FavoritesView;

@RunWith(RobolectricTestRunner.class)
public class FavoritesPresenterTest {

    private LibraryServer server;
    private FavoritesPresenter presenter;
    private final List<Boolean> empty = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /** The screen's part: the patron confirms each delete. */
    private final FavoritesView screen = new FavoritesView() {
        public void showDeleteConfirmation() {
            presenter.deletePendingFavorite();
        }

        public void showDeleteAllConfirmation() {
            presenter.deleteSelected();
        }

        public void showMaxTitlesError() {
        }

        public void showLoading() {
        }

        public void showError(String error) {
            errors.add(error);
        }

        public void setEmptyState(boolean isEmpty) {
            empty.add(isEmpty);
        }

        public void showDisconnection() {
        }
    };

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
        // Created after useLibrary, so it runs against this test's server and patron.
        presenter = new FavoritesPresenter(null, screen);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private List<String> titles(FavoritesAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(((FavoriteTag) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void deletingTheSelectedRowsAndThenOneRowRemovesThemFromTheList() {
        FavoritesAdapter adapter = presenter.getAdapter();
        // Triggers the first load, and the seeded list holds five favourites.
        presenter.setRefreshing(false);
        TestSession.await(() -> adapter.getItemCount() == 5);

        // Deleting rows 0 and 2 goes through showDeleteAllConfirmation, which calls deleteSelected
        // straight away and leaves three rows.
        adapter.onDeleteSelected(Arrays.asList(adapter.getItem(0), adapter.getItem(2)));
        TestSession.await(() -> adapter.getItemCount() == 3);
        assertEquals(Arrays.asList("Niebla", "El espíritu de la colmena", "Campos de Castilla"), titles(adapter));

        // Row 1 is El espíritu de la colmena at this point; the single delete is confirmed through
        // showDeleteConfirmation and deletePendingFavorite.
        presenter.askToDelete(((FavoriteTag) adapter.getItem(1)).getId());
        TestSession.await(() -> adapter.getItemCount() == 2);
        // Counts the empty-state reports so far, so the reload below can be awaited by its two
        // further reports.
        int shown = empty.size();
        presenter.setRefreshing(false);
        TestSession.await(() -> empty.size() == shown + 2);
        // Reloading from the server still lists only these two, so both deletions persisted there.
        assertEquals(Arrays.asList("Niebla", "Campos de Castilla"), titles(adapter));
        assertEquals(0, errors.size());
    }

    /** Online, a page the server does not give says why. */
    @Test
    public void aPageThatCannotBeFetchedOnlineSaysWhy() {
        // Creates the adapter before the load; with the server stopped, setRefreshing must report
        // through showError.
        presenter.getAdapter();
        server.stop();
        presenter.setRefreshing(false);
        TestSession.await(() -> !errors.isEmpty());
    }
}
