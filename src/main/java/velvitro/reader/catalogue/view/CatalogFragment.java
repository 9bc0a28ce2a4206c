/*
 * Builds the catalogue tab once the view exists, from three parts: a SearchPresenter over a
 * CatalogueRepository, a record list wired by RecordRows whose callback asks the presenter for the
 * next page, and a first reload. The presenter answers through showRecords or showError, which
 * swap between the list and the disconnection view. refreshContent, reached from both reconnect
 * hooks, reloads again.
 */
package velvitro.reader.catalogue.view;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import app.domain.record.presenter.RecordListAdapter;
import core.data.record.model.entity.Record;
import es.velvitro.mirasur.R;
import velvitro.reader.catalogue.model.network.CatalogueRepository;
import velvitro.reader.main.view.BaseNavigationFragment;
import velvitro.reader.main.view.MainView;
import velvitro.reader.search.presenter.SearchPresenter;
import velvitro.reader.search.view.RecordRows;

/**
 * The home tab: the library's catalogue, page by page from the server; a tap opens the record in
 * this tab. On TV, started from an intent with data, it starts in the TV mode (the intent's record
 * opens over it).
 */
public class CatalogFragment extends BaseNavigationFragment implements SearchPresenter.RecordsView {

    private static final String TV_MODE = "tv_mode";

    private SearchPresenter presenter;
    private RecordListAdapter<Record> adapter;

    public static CatalogFragment newInstance() {
        return newInstance(false);
    }

    public static CatalogFragment newInstance(boolean tvMode) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle arguments = new Bundle();
        // The TV flag travels in the arguments, so it survives the fragment being recreated.
        arguments.putBoolean(TV_MODE, tvMode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyToolbar(getString(R.string.MAIN_TAB_CATALOG), false);
        presenter = new SearchPresenter(new CatalogueRepository(), this, null);
        // The host activity must implement MainView, or this cast throws ClassCastException.
        adapter = RecordRows.attach(view.findViewById(R.id.record_list), (MainView) getActivity(), presenter::loadNextPage);
        presenter.reload();
    }

    @Override
    public void showRecords(List<Record> records) {
        // Clears a disconnection view left by an earlier showError before the new rows appear.
        hideErrorView();
        adapter.setItems(records);
        adapter.refresh();
    }

    @Override
    public void showError() {
        showDisconnectionView();
    }

    public void refreshContent() {
        // presenter is null until onViewCreated, so a refresh before then does nothing; view
        // creation loads on its own.
        if (presenter != null) {
            presenter.reload();
        }
    }

    public void onReconnected() {
        refreshContent();
    }

    public void onBackOnline() {
        refreshContent();
    }
}
