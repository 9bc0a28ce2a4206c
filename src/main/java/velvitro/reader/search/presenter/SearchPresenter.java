package velvitro.reader.search.presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.databinding.search.model.entity.SearchRequest;
import core.data.record.model.entity.Record;
import velvitro.reader.catalogue.model.network.CatalogueRepository;

/**
 * Loads a search's results (or the catalogue's, without a search) page by page: each page adds
 * its records to those shown, until the server's total is reached. Turning a facet filter on or
 * off starts the results again from the first page.
 */
public class SearchPresenter {

    public static final int PAGE_SIZE = 10;

    /** What shows the results. */
    public interface RecordsView {
        void showRecords(List<Record> records);

        void showError();
    }

    private final CatalogueRepository repository;
    private final RecordsView view;
    private SearchRequest request;
    private final List<Record> records = new ArrayList<>();
    private int nextPage;
    /**
     * -1 means no page has arrived yet, so hasMore is true until the server reports its total.
     */
    private int total = -1;
    private boolean loading;
    /**
     * reload increments this. A response that was requested under an older value belongs to a
     * previous result set and is dropped.
     */
    private int generation;

    public SearchPresenter(CatalogueRepository repository, RecordsView view, SearchRequest request) {
        this.repository = repository;
        this.view = view;
        this.request = request;
    }

    public SearchRequest getRequest() {
        return request;
    }

    public List<Record> getRecords() {
        return records;
    }

    /**
     * With 25 results and pages of 10, three pages load. After the third, 25 < 25 is false, so no
     * fourth page is requested.
     */
    public boolean hasMore() {
        return total < 0 || records.size() < total;
    }

    /** Starts again from the first page; a page still on its way is then dropped. */
    public void reload() {
        generation++;
        records.clear();
        nextPage = 0;
        total = -1;
        // This clears the flag of a request still in flight, so the new first page is not blocked
        // by it.
        loading = false;
        loadNextPage();
    }

    public void loadNextPage() {
        if (loading || !hasMore()) {
            return;
        }
        loading = true;
        int asked = generation;
        repository.getPage(request, nextPage, PAGE_SIZE).subscribe(response -> {
            if (asked != generation) {
                return;
            }
            loading = false;
            nextPage++;
            total = response.getTotal();
            records.addAll(response.getRecords());
            view.showRecords(records);
        }, error -> {
            // nextPage is left unchanged, so the next call asks for the same page again.
            loading = false;
            view.showError();
        });
    }

    /** The filter values (comma-joined "field:value") the results are narrowed by. */
    public List<String> getFilters() {
        String filters = request.getFilters();
        // This returns a new list that the caller can change. A null or empty filters string gives
        // an empty list, and a value containing a comma would be split in two.
        return filters == null || filters.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(filters.split(",")));
    }

    /** Turns a facet option on or off and shows the results from the first page. */
    public void toggleFilter(String value) {
        List<String> filters = getFilters();
        // remove returns false when the value is absent, so each call flips it. For example,
        // "a,author:X" with "author:X" becomes "a".
        if (!filters.remove(value)) {
            filters.add(value);
        }
        request = request.withFilters(String.join(",", filters));
        reload();
    }
}
