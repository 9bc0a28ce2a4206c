package app.modules.suggestion.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.features.suggestions.presenter.SuggestPurchaseCallback;
import app.features.suggestions.presenter.model.SuggestPurchaseRequest;
import app.modules.search.model.responses.PagedResponse;
import app.modules.search.presenter.adapter.SearchFilterAdapter;
import core.data.record.model.entity.Record;
import suggestion.adapter.SuggestPurchaseDigitalAdapter;
import suggestion.adapter.SuggestPurchaseSearchAdapter;
import velvitro.reader.base.view.App;
import velvitro.reader.suggestPurchase.model.network.SuggestionRepository;
import velvitro.reader.suggestPurchase.model.network.model.SuggestionRequest;
import velvitro.reader.suggestPurchase.view.SuggestPurchaseViewFragment;
import velvitro.reader.suggestPurchase.view.widgets.AddSuggestPurchaseButton;
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView;

/**
 * The search for titles to suggest: pages of titles (only digital ones while that filter is on),
 * each marked when the library already holds it or the patron already suggested it, with how many
 * patrons suggested it. The server's answers come off the main thread and are shown on it; the
 * counts come by record number and the holdings by ISBN, and are handed to the rows of those
 * titles.
 */
public class SuggestPurchaseSearchPresenter implements SuggestPurchaseCallback, SearchFilterAdapter.Listener {

    private final SuggestPurchaseViewFragment view;
    private final SuggestionRepository repository = new SuggestionRepository();
    private final SuggestPurchaseDigitalAdapter digitalFilter = new SuggestPurchaseDigitalAdapter(this);
    private final SuggestPurchaseSearchAdapter adapter =
            new SuggestPurchaseSearchAdapter(new AddSuggestPurchasePresenter(this), this);
    /**
     * Loaded titles by record id. Count and holding answers use it to find the title they belong
     * to.
     */
    private final Map<String, Record> records = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String query = "";
    private int page;
    private int total;
    /**
     * True from a page request until its answer or error, so scrolling cannot ask for a page
     * twice.
     */
    private boolean loading;

    public SuggestPurchaseSearchPresenter(SuggestPurchaseViewFragment view) {
        this.view = view;
    }

    public SuggestPurchaseSearchAdapter getAdapter() {
        return adapter;
    }

    public SuggestPurchaseDigitalAdapter getDigitalFilter() {
        return digitalFilter;
    }

    /** The patron's own suggestions. */
    public List<SuggestPurchaseRequest> getRequests() {
        return App.getInstance().getSuggestionTracker().getRequests();
    }

    public void search(String query) {
        this.query = query;
        // With total at 0, loadNextPage asks for nothing until the first page's answer gives the
        // real total.
        page = 0;
        total = 0;
        records.clear();
        adapter.clearItems();
        load();
    }

    void loadNextPage() {
        // Compares distinct record ids with the server's total. With pages of 20, a total of 45
        // and 40 loaded, page 2 is asked for.
        if (!loading && records.size() < total) {
            page++;
            load();
        }
    }

    private void load() {
        loading = true;
        // The digital filter shapes the query, so turning it on or off needs a new search
        // (onFilterChanged).
        repository.loadSuggestionList(page, PaginationRecyclerView.PAGE_SIZE, digitalFilter.apply(query), "", false, this);
    }

    /** The button of a title: suggest it, or withdraw the patron's suggestion of it. */
    public void requestSuggest(Record record, AddSuggestPurchaseButton.Status status) {
        if (status == AddSuggestPurchaseButton.Status.ADD_SUGGEST) {
            addSuggest(record, true);
            return;
        }
        // Withdrawing needs the patron's own request for this record. Ids are compared without
        // regard to case.
        for (SuggestPurchaseRequest request : getRequests()) {
            if (status == AddSuggestPurchaseButton.Status.NOT_SUGGEST && record.getId().equalsIgnoreCase(request.getNInf())) {
                repository.deleteSuggestion(String.valueOf(request.getId()), this);
                return;
            }
        }
        // With no matching request, the row is only redrawn.
        adapter.refreshRequested(record.getId());
    }

    /** A tap on a title asks first; the patron's yes suggests it. */
    public void addSuggest(Record record, boolean confirmed) {
        if (confirmed) {
            repository.addSuggestion(new SuggestionRequest(record), this);
        } else {
            view.confirmSuggestion(record);
        }
    }

    @Override
    public void onFilterChanged() {
        search(query);
    }

    @Override
    public void onSuggestionList(PagedResponse response) {
        // Answers arrive off the main thread, so every change to the fields and the adapter is
        // posted to it.
        main.post(() -> {
            loading = false;
            // Overwritten with the figure each page brings.
            total = response.getTotal();
            for (Record record : response.getRecords()) {
                records.put(record.getId(), record);
            }
            adapter.addItems(response);
        });
    }

    @Override
    public void onSuggestionRecord(String recordNo, String count) {
        main.post(() -> {
            // Counts for a record that is no longer loaded, such as after a new search, are
            // dropped. parseInt throws on a count that is not a whole decimal number.
            Record record = records.get(recordNo);
            if (record != null) {
                adapter.setUserCount(record.getIsbn(), Integer.parseInt(count));
            }
        });
    }

    @Override
    public void onSuggestionCheck(String isbn, Boolean inLibrary) {
        main.post(() -> {
            // Every loaded title with that ISBN is marked. Titles with no ISBN never match.
            for (Record record : records.values()) {
                if (isbn.equals(record.getIsbn())) {
                    adapter.setInLibrary(record.getId(), inLibrary);
                }
            }
        });
    }

    /** A suggestion was added or withdrawn: its title's row and the patron's list follow. */
    @Override
    public void onSuggestionUpdated(SuggestionRequest request) {
        // The row is found by the request's NInf, which is compared with record ids.
        adapter.refreshRequested(request.getNInf());
        view.refreshForm();
    }

    @Override
    public void onError(Throwable throwable) {
        main.post(() -> {
            // Cleared so a later scroll can ask again.
            loading = false;
            view.showSuggestionError();
        });
    }
}
