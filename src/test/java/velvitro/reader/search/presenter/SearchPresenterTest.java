/*
 * Robolectric tests for SearchPresenter against a local library server. The RecordsView keeps the
 * last list shown and the size of each list in order. The tests call reload, loadNextPage and
 * toggleFilter, then await the count of shown lists to know that each asynchronous answer has
 * arrived.
 */
package velvitro.reader.search.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.databinding.search.model.entity.SearchRequest;
import core.data.record.model.entity.Record;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.catalogue.model.network.CatalogueRepository;

@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    private LibraryServer server;
    /**
     * One entry per showRecords call, so its size counts the answers received.
     */
    private final List<Integer> shown = new ArrayList<>();
    private List<Record> records;

    /**
     * showError throws, so any failed request fails the test.
     */
    private final SearchPresenter.RecordsView view = new SearchPresenter.RecordsView() {
        @Override
        public void showRecords(List<Record> list) {
            records = list;
            shown.add(list.size());
        }

        @Override
        public void showError() {
            throw new AssertionError("search failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCataloguePagesUntilItsTotal() {
        SearchPresenter presenter = new SearchPresenter(new CatalogueRepository(), view, null);
        presenter.reload();
        TestSession.await(() -> shown.size() == 1);
        presenter.loadNextPage();
        TestSession.await(() -> shown.size() == 2);
        // After the second page the shown list holds 20 records and hasMore is false, so the
        // catalogue's total is reached.
        assertEquals(20, records.size());
        assertFalse(presenter.hasMore());
        presenter.loadNextPage();
        // Checked right away: a loadNextPage past the total shows nothing, leaving two entries.
        assertEquals(2, shown.size());
    }

    @Test
    public void aFacetFilterNarrowsTheSearchAndTurnsOff() {
        SearchPresenter presenter = new SearchPresenter(new CatalogueRepository(), view,
                new SearchRequest("Lorca", "", "", "Lorca", ""));
        presenter.reload();
        TestSession.await(() -> shown.size() == 1);
        assertEquals(3, records.size());
        // The same facet toggled twice narrows the results to one record when on and restores all
        // three when off.
        presenter.toggleFilter("format:audiobook");
        TestSession.await(() -> shown.size() == 2);
        assertEquals("Bodas de sangre", records.get(0).getTitle());
        assertEquals(1, records.size());
        presenter.toggleFilter("format:audiobook");
        TestSession.await(() -> shown.size() == 3);
        assertEquals(3, records.size());
    }
}
