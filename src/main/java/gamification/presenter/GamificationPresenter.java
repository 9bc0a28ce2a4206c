/*
 * Loads the signed-in user's badges and groups them by badge type for the badges adapter.
 * loadBadges starts the request, and the repository then calls onBadgesLoaded or onError on the
 * main thread. The library-listener callbacks do nothing. getAdapter must have run before a
 * non-empty response arrives, because onBadgesLoaded writes straight into the adapter.
 */
package gamification.presenter;

import gamification.network.GamificationBadgesListener;
import gamification.network.GamificationRepository;
import app.modules.gamification.network.items.GamificationBadgeItem;
import app.modules.gamification.presenter.adapter.GamificationBadgesAdapter;
import app.databinding.search.model.entity.SearchRequest;
import app.modules.library.presenter.listeners.LibraryListener;
import core.data.record.model.entity.Record;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import velvitro.reader.catalogue.model.network.response.FilterSet;
import velvitro.reader.gamification.model.network.response.GamificationBadge;
import velvitro.reader.gamification.view.GamificationBadgesView;

public class GamificationPresenter implements GamificationBadgesListener, LibraryListener {

    private final GamificationRepository repository;
    private GamificationBadgesAdapter adapter;
    private GamificationBadgesView view;

    public GamificationPresenter(GamificationBadgesView view) {
        this.view = view;
        repository = new GamificationRepository();
    }

    @Override
    public void onBadgesLoaded(List<GamificationBadge> badges) {
        // A null or empty response only hides the loading indicator and leaves the adapter's
        // current items unchanged.
        if (badges == null || badges.size() == 0) {
            view.hideLoading();
            return;
        }
        view.hideLoading();

        // Badges grouped by type, keeping the order in which types arrive
        final LinkedHashMap<Integer, List<GamificationBadgeItem>> mapData = new LinkedHashMap<>();

        // Example: badges of types 2, 1, 2 arriving in that order give keys 2 then 1, with the two
        // type-2 items kept in arrival order.
        for (GamificationBadge badge : badges) {
            GamificationBadgeItem item = new GamificationBadgeItem(badge);
            List<GamificationBadgeItem> badgeList = new ArrayList<>();
            // The new list is kept only when the type is new. Otherwise the existing list is
            // reused and put back under the same key, and the LinkedHashMap keeps that key's first
            // position.
            if (mapData.containsKey(badge.getType())) {
                badgeList = mapData.get(badge.getType());
            }
            badgeList.add(item);

            mapData.put(badge.getType(), badgeList);
        }

        adapter.setItems(mapData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        if (view != null) {
            view.showError(message);
            view.hideLoading();
        }
    }

    @Override
    public void onItemUpdated(Record item) {
        // Do nothing
    }

    @Override
    public void onEventReceived(SearchRequest event) {
        // Do nothing.
    }

    @Override
    public void onBookReturned(FilterSet returned) {
        // Do nothing.
    }

    public GamificationBadgesAdapter getAdapter() {
        // Created once and then reused, so the view and onBadgesLoaded work on the same adapter.
        if (adapter == null) {
            adapter = new GamificationBadgesAdapter(this);
        }

        return adapter;
    }

    public void loadBadges() {
        repository.fetchBadges(this);
    }
}
