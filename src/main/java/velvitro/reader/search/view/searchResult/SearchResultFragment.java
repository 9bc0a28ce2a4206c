/*
 * Builds a search results screen from a SearchRequest whose five parts travel in the fragment's
 * argument Bundle, and request() rebuilds the request from those arguments whenever it is needed.
 * onCreateView creates a SearchPresenter over a CatalogueRepository with that request and gives
 * the list presenter::loadNextPage as its way to ask for more. It then starts the first load, and
 * the presenter answers through showRecords or showError. The Filters button hands this same
 * presenter to the filter list, so the chosen filters act on this search.
 */
package velvitro.reader.search.view.searchResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.databinding.search.model.entity.SearchRequest;
import app.domain.record.presenter.RecordListAdapter;
import core.data.record.model.entity.Record;
import es.velvitro.mirasur.R;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.catalogue.model.network.CatalogueRepository;
import velvitro.reader.main.view.MainActivity;
import velvitro.reader.search.presenter.SearchPresenter;
import velvitro.reader.search.view.RecordRows;
import velvitro.reader.utils.ReaderUtils;

/**
 * A search's results, page by page; a tap opens the record. Filters opens the results' facets:
 * in the tablet's filter drawer, on a phone over the screen.
 */
public class SearchResultFragment extends BaseFragment implements SearchPresenter.RecordsView {

    /**
     * Bundle keys in the same order as SearchRequest's constructor arguments; newInstance and
     * request() both index them 0 to 4, so any reordering must match both.
     */
    private static final String[] KEYS = {"title", "query", "subject", "author", "filters"};

    private SearchPresenter presenter;
    private RecordListAdapter<Record> adapter;
    private View empty;

    public static SearchResultFragment newInstance(SearchRequest request) {
        Bundle arguments = new Bundle();
        // Each value lines up with KEYS by index, and a null part is stored as "", so the request
        // rebuilt by request() has "" rather than null in that part.
        String[] values = {request.getTitle(), request.getQuery(), request.getSubject(), request.getAuthor(), request.getFilters()};
        for (int i = 0; i < KEYS.length; i++) {
            arguments.putString(KEYS[i], values[i] == null ? "" : values[i]);
        }
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /** A search of the catalogue for the text, in the field the type names ("subject:", "author:"). */
    public static SearchResultFragment newInstance(String text, String type) {
        // Same as newQueryInstance.
        return newQueryInstance(text, type);
    }

    public static SearchResultFragment newQueryInstance(String query, String type) {
        // Quotes are stripped and the ends trimmed, so a query ` "Cervantes" ` becomes Cervantes.
        // With type "author:" the request is (Cervantes, "", "", Cervantes, ""). With "subject:"
        // the value goes to the subject instead. With any other type, null included, the value
        // goes to the query.
        String value = query.replace("\"", "").trim();
        return newInstance(new SearchRequest(value, "subject:".equals(type) || "author:".equals(type) ? "" : value,
                "subject:".equals(type) ? value : "", "author:".equals(type) ? value : "", ""));
    }

    /** The whole catalogue narrowed by the filters (comma-joined "field:value"). */
    public static SearchResultFragment newFilteredInstance(String title, String filters) {
        return newInstance(new SearchRequest(title, "", "", "", filters));
    }

    public static SearchResultFragment newDefaultInstance() {
        return newInstance(new SearchRequest("", "", "", "", ""));
    }

    /**
     * requireArguments throws IllegalStateException when the fragment was created without
     * arguments, so only fragments made through newInstance can call this.
     */
    private SearchRequest request() {
        Bundle arguments = requireArguments();
        return new SearchRequest(arguments.getString(KEYS[0]), arguments.getString(KEYS[1]), arguments.getString(KEYS[2]),
                arguments.getString(KEYS[3]), arguments.getString(KEYS[4]));
    }

    public String getSearchKey() {
        return request().getKey();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        empty = view.findViewById(R.id.search_empty);
        // Each onCreateView builds a new presenter and reloads it, so a recreated view fetches its
        // results again. empty and adapter are set before reload because showRecords uses both.
        presenter = new SearchPresenter(new CatalogueRepository(), this, request());
        // The cast requires a MainActivity host; any other activity throws ClassCastException
        // here.
        adapter = RecordRows.attach(view.findViewById(R.id.search_results), (MainActivity) getActivity(), presenter::loadNextPage);
        view.findViewById(R.id.search_filters).setOnClickListener(v -> showFilters());
        presenter.reload();
        return view;
    }

    /**
     * The filter list gets this fragment's presenter. A tablet shows it in the activity's filter
     * drawer; a phone shows it full screen.
     */
    private void showFilters() {
        SearchResultFilterListFragment filters = SearchResultFilterListFragment.newInstance(presenter);
        if (ReaderUtils.isTabletDevice()) {
            ((MainActivity) getActivity()).showFilterList(filters);
        } else {
            ((MainActivity) getActivity()).showFragmentFullScreen(filters);
        }
    }

    @Override
    public void showRecords(List<Record> records) {
        // The empty view shows only for an empty list; the adapter still gets the list, so the
        // rows from earlier results are cleared.
        empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(records);
        adapter.refresh();
    }

    @Override
    public void showError() {
        // A failed load shows the base fragment's connection error.
        showConnectionError();
    }
}
