/*
 * Exercises SuggestionRepository against a local LibraryServer: searching titles, reporting how
 * many suggestions each record has and whether each ISBN is already held, and adding and
 * withdrawing the user's own suggestion. One shared callback writes every answer into fields that
 * the tests poll with TestSession.await, and any error fails the test by throwing. Each test
 * starts the server and points the session at it before building the repository, and stops the
 * server afterwards.
 */
package velvitro.reader.suggestPurchase.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.features.suggestions.presenter.SuggestPurchaseCallback;
import app.modules.search.model.responses.PagedResponse;
import core.data.record.model.entity.Record;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.suggestPurchase.model.network.model.SuggestionRequest;

@RunWith(RobolectricTestRunner.class)
public class SuggestionRepositoryTest {

    private LibraryServer server;
    private SuggestionRepository repository;

    /**
     * Holds the latest search page. counts is keyed by record number and inLibrary by ISBN.
     * updated gathers each add or delete answer in arrival order.
     */
    private PagedResponse page;
    private final Map<String, String> counts = new HashMap<>();
    private final Map<String, Boolean> inLibrary = new HashMap<>();
    private final List<SuggestionRequest> updated = new ArrayList<>();

    private final SuggestPurchaseCallback callback = new SuggestPurchaseCallback() {
        @Override
        public void onSuggestionList(PagedResponse response) {
            page = response;
        }

        @Override
        public void onSuggestionRecord(String recordNo, String count) {
            counts.put(recordNo, count);
        }

        @Override
        public void onSuggestionCheck(String isbn, Boolean held) {
            inLibrary.put(isbn, held);
        }

        @Override
        public void onSuggestionUpdated(SuggestionRequest request) {
            updated.add(request);
        }

        @Override
        public void onError(Throwable throwable) {
            // Rethrowing as an AssertionError turns any repository error into a test failure
            // instead of a silent missing answer.
            throw new AssertionError(throwable);
        }
    };

    @Before
    public void startServer() throws Exception {
        // The session gets the server address, client id and user before the repository is
        // created.
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
        repository = new SuggestionRepository();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Clearing page first keeps the wait below from passing on an earlier response. Each record
     * gets one count answer and one held-check answer, so a page of 2 records is complete when the
     * two maps hold 4 entries. Returns the page's last record.
     */
    private Record search(String query) {
        page = null;
        repository.loadSuggestionList(0, 10, query, "", false, callback);
        TestSession.await(() -> page != null && counts.size() + inLibrary.size() == 2 * page.getRecords().size());
        return page.getRecords().get(page.getRecords().size() - 1);
    }

    /**
     * Collects the user's own suggestions through a method reference and waits for the first list.
     * It formats each suggestion as title/status so that order and status are compared in one
     * equality.
     */
    private List<String> ownTitles() {
        List<List<SuggestionRequest>> own = new ArrayList<>();
        repository.loadUserSuggestions(own::add);
        TestSession.await(() -> !own.isEmpty());
        List<String> titles = new ArrayList<>();
        for (SuggestionRequest request : own.get(0)) {
            titles.add(request.getTitle() + "/" + request.getStatus());
        }
        return titles;
    }

    @Test
    public void findsTitlesByQueryAndMarksOneAlreadyInTheLibrary() {
        search("niebla");

        // The held-check reports the first ISBN as already in the library and the second as not.
        // Record s2004 has a count of "0" before any suggestion is made.
        assertEquals(2, page.getRecords().size());
        assertEquals("Niebla", page.getRecords().get(0).getTitle());
        assertEquals("Niebla de verano", page.getRecords().get(1).getTitle());
        assertTrue(inLibrary.get("9788437601960"));
        assertFalse(inLibrary.get("9788420471891"));
        assertEquals("0", counts.get("s2004"));
    }

    @Test
    public void anAddedSuggestionIsListedAmongThePatronsOwnUntilRemoved() {
        Record title = search("verano");
        repository.addSuggestion(new SuggestionRequest(title), callback);
        TestSession.await(() -> updated.size() == 1);

        // The new suggestion is listed with status WAITING.
        assertEquals(List.of("Niebla de verano/WAITING"), ownTitles());
        // The maps are keyed, so a second search for the same records would leave their size at 4
        // and end the wait at once. Clearing them makes the search wait for fresh answers.
        counts.clear();
        inLibrary.clear();
        search("verano");
        // The count for s2004 rises from "0" to "1" after the suggestion is added.
        assertEquals("1", counts.get("s2004"));

        // The id comes from the request returned in the add answer. The delete answer makes
        // updated hold two entries, and afterwards the own list is empty.
        repository.deleteSuggestion(String.valueOf(updated.get(0).getId()), callback);
        TestSession.await(() -> updated.size() == 2);
        assertEquals(List.of(), ownTitles());
    }
}
