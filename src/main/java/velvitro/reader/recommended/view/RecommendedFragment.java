/*
 * Reads the patron's recommendations setting each time the view is made and shows either the list
 * or the off notice. Only when the setting is on does it ask the catalogue repository for
 * recommendations and fill the list. A failed request swaps in the disconnection view.
 */
package velvitro.reader.recommended.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.domain.record.presenter.RecordListAdapter;
import core.data.record.model.entity.Record;
import es.velvitro.mirasur.R;
import velvitro.reader.catalogue.model.network.CatalogueRepository;
import velvitro.reader.main.view.BaseNavigationFragment;
import velvitro.reader.main.view.MainView;
import velvitro.reader.search.view.RecordRows;
import velvitro.reader.utils.UserPreferences;

/**
 * The records the library recommends to the patron, when the patron's recommendations setting is
 * on; otherwise it says where to turn them on. A tap opens the record.
 */
public class RecommendedFragment extends BaseNavigationFragment {

    public static RecommendedFragment newInstance() {
        return new RecommendedFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_recommended;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyToolbar(getString(R.string.MORE_RECOMMENDED), true);
        RecyclerView list = view.findViewById(R.id.recommended_list);
        // Read once per view creation, so a change to the setting shows the next time this view is
        // made.
        boolean enabled = UserPreferences.getInstance().isShowRecommendations();
        // The notice and the list have opposite visibility, so exactly one of them shows.
        view.findViewById(R.id.recommended_off).setVisibility(enabled ? View.GONE : View.VISIBLE);
        list.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            // Row taps go to the hosting activity, which must implement MainView or this cast
            // fails.
            RecordListAdapter<Record> adapter = RecordRows.attach(list, (MainView) getActivity(), null);
            new CatalogueRepository().getRecommendations().subscribe(records -> {
                // Each response replaces the whole list before the refresh.
                adapter.setItems(records);
                adapter.refresh();
            }, error -> showDisconnectionView());
        }
    }
}
