/*
 * Exercises FavoritesRepository against a LibraryServer started for each test, with the session
 * set to library norte and patron ana. The page helper turns the repository's asynchronous
 * callback into a return value by polling TestSession.await, and titles reduces FavoriteTag lists
 * to their titles so they can be compared.
 */
package app.core.favorites.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.favorites.model.entity.FavoriteTag;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.favorites.model.network.response.FavoriteItem;

@RunWith(RobolectricTestRunner.class)
public class FavoritesRepositoryTest {

    private LibraryServer server;
    private final FavoritesRepository repository = new FavoritesRepository();

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
        // Must follow LibraryServer.start, since the session is pointed at the URL of that running
        // server.
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private List<String> titles(List<FavoriteTag> favorites) {
        List<String> titles = new ArrayList<>();
        for (FavoriteTag favorite : favorites) {
            titles.add(favorite.getTitle());
        }
        return titles;
    }

    private List<String> page(int limit, int offset) {
        List<List<FavoriteTag>> page = new ArrayList<>();
        // A one-slot array, because the anonymous callback can only capture effectively final
        // locals; the page list does the same job for the success case.
        String[] error = {null};
        repository.fetchPage(limit, offset, new FavoritesPageCallback() {
            @Override
            public void onSuccess(List<FavoriteTag> items) {
                page.add(items);
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }
        });
        TestSession.await(() -> !page.isEmpty() || error[0] != null);
        // Returns null when onError arrived instead, which the offline test checks for.
        return page.isEmpty() ? null : titles(page.get(0));
    }

    @Test
    public void pagesTheFavouritesAndDeletingTwoRemovesThemOnTheServer() {
        assertEquals(Arrays.asList("La ciudad y los perros", "Niebla"), page(2, 0));
        assertEquals(Arrays.asList("Platero y yo", "El espíritu de la colmena"), page(2, 2));
        // Offset 4 with limit 2 leaves only one favourite, so the last page is short.
        assertEquals(Arrays.asList("Campos de Castilla"), page(2, 4));

        List<String> removed = new ArrayList<>();
        repository.deleteFavorites(Arrays.asList("r1001", "r1003"), new FavoriteItemCallback() {
            @Override
            public void onSuccess(FavoriteItem item) {
                removed.add(item.getId());
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        TestSession.await(() -> removed.size() == 2);

        // Limit 10 takes everything that remains, and the first and third titles of the earlier
        // pages are gone.
        assertEquals(Arrays.asList("Niebla", "El espíritu de la colmena", "Campos de Castilla"), page(10, 0));
    }

    @Test
    public void offlineTheCachedPagesAreReturned() {
        page(2, 0);
        page(2, 2);
        server.stop();

        assertEquals(null, page(2, 0));
        // A new repository still returns the four titles of the two pages fetched online, so the
        // cache is not held by one instance.
        List<FavoriteTag> cached = new FavoritesRepository().getCachedFavorites();
        assertEquals(Arrays.asList("La ciudad y los perros", "Niebla", "Platero y yo", "El espíritu de la colmena"), titles(cached));
        assertNotNull(cached.get(1).getFormat());
    }
}
