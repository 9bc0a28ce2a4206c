/*
 * Lists a search's facets as one flat list that mixes FilterSet title rows with FilterOption rows,
 * fetched each time the view is created for the presenter's current request. Labels are built from
 * the presenter's filters when drawn, so after a toggle the ticks follow the request without
 * fetching the facets again. Tapping an option toggles it in the presenter, which reloads the
 * results from the first page.
 */
package velvitro.reader.search.view.searchResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.domain.record.presenter.RecordListAdapter;
import es.velvitro.mirasur.R;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.catalogue.model.network.CatalogueRepository;
import velvitro.reader.catalogue.model.network.response.FilterOption;
import velvitro.reader.catalogue.model.network.response.FilterSet;
import velvitro.reader.search.presenter.SearchPresenter;
import velvitro.reader.utils.layout.ActivityLinearLayoutManager;

/**
 * The facets of a search's results (the tablet's filter drawer, the phone's full screen): each
 * facet's title, then its options with their counts, a tick on those in use. A tap on an option
 * turns it on or off and the results start again.
 */
public class SearchResultFilterListFragment extends BaseFragment {

    private SearchPresenter presenter;
    private final List<Object> rows = new ArrayList<>();
    private final RecordListAdapter<Object> adapter = new RecordListAdapter<>(R.layout.item_record_row, this::label, this::onRowClick);

    public static SearchResultFilterListFragment newInstance(SearchPresenter presenter) {
        SearchResultFilterListFragment fragment = new SearchResultFilterListFragment();
        // The presenter is set only here, and label, onRowClick and onCreateView all depend on it.
        fragment.presenter = presenter;
        return fragment;
    }

    private String label(Object row) {
        if (row instanceof FilterSet) {
            return ((FilterSet) row).getTitle();
        }
        FilterOption option = (FilterOption) row;
        // With filters "format:book,lang:es", an option valued "lang:es" named Spanish with count
        // 12 reads "✓ Spanish (12)"; an option not in use gets three spaces instead, so the names
        // line up.
        return (presenter.getFilters().contains(option.getValue()) ? "✓ " : "   ")
                + option.getName() + " (" + option.getCount() + ")";
    }

    private void onRowClick(int position) {
        // Title rows ignore taps, and after a toggle refresh redraws the labels so the tick moves.
        if (rows.get(position) instanceof FilterOption) {
            presenter.toggleFilter(((FilterOption) rows.get(position)).getValue());
            adapter.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_record_list, container, false);
        list.setLayoutManager(new ActivityLinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        new CatalogueRepository().getFacets(presenter.getRequest()).subscribe(facets -> {
            // The rows are rebuilt from scratch on each response, each facet's title followed by
            // its options.
            rows.clear();
            for (FilterSet facet : facets) {
                rows.add(facet);
                rows.addAll(facet.getOptions());
            }
            adapter.setItems(rows);
            adapter.refresh();
        }, error -> showConnectionError());
        return list;
    }
}
