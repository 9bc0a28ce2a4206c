/*
 * Builds the ranking rows for a given set of user ids. It fetches each user's colours and merges
 * them with the points and positions from the ranking data and with the display names passed in.
 * The rows live in one list that getAdapter passes to the adapter. loadRanking clears that list;
 * when the batched colour response arrives, the list is refilled and sorted by points, the adapter
 * is notified, and the view is told to show the ranking.
 */
package gamification.presenter;

import android.util.Pair;

import gamification.network.GamificationRepository;
import gamification.network.GamificationUsersColorListener;
import app.modules.gamification.network.items.GamificationRankingItem;
import app.modules.gamification.presenter.adapter.GamificationRankingAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import velvitro.reader.gamification.model.network.response.GamificationColor;
import velvitro.reader.gamification.model.network.response.GamificationRankingData;
import velvitro.reader.gamification.model.network.response.GamificationUser;
import velvitro.reader.gamification.view.GamificationRankingView;

public class GamificationRankingLoader {

    private final GamificationRepository repository;
    private GamificationRankingView view;
    private final List<GamificationRankingItem> rankings = new ArrayList<>();
    private List<GamificationUser> users;
    private GamificationRankingAdapter adapter;
    private HashMap<String, String> names;

    public GamificationRankingLoader(GamificationRankingView view, GamificationRankingData data, HashMap<String, String> names) {
        this.repository = new GamificationRepository();
        this.view = view;
        this.users = data.getUsers();
        this.names = names;
    }

    /**
     * Linear search by id. An id missing from the ranking data yields a new GamificationUser built
     * from the id alone, so a row is still created for it.
     */
    private GamificationUser findUser(String id) {
        for (GamificationUser user : users) {
            if (id.equals(user.getUserId())) {
                return user;
            }
        }
        return new GamificationUser(id);
    }

    public void loadRanking(List<String> ids) {
        // getAdapter wraps this list; each load refills it.
        rankings.clear();
        repository.fetchUsersColors(ids, new GamificationUsersColorListener() {
            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onUsersColorsLoaded(List<Pair<String, GamificationColor>> items) {
                for (Pair<String, GamificationColor> item : items) {
                    GamificationUser user = findUser(item.first);
                    // names.get returns null for an id with no entry, and that null is passed into
                    // the row as its name.
                    GamificationRankingItem rankingItem = new GamificationRankingItem(item.first, user.getPoints(), names.get(item.first));
                    rankingItem.setAvatarColor(item.second.getAvatar());
                    rankingItem.setBackgroundColor(item.second.getBackground());
                    rankingItem.setTextColor(item.second.getText());
                    rankingItem.setPosition(user.getPosition());
                    rankings.add(rankingItem);
                }

                // The most points first.
                Collections.sort(rankings, (x, y) -> Integer.compare(y.getPoints(), x.getPoints()));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Reached even when the colour list is empty, which shows an empty ranking.
                view.showRanking();
            }
        });
    }

    public GamificationRankingAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GamificationRankingAdapter(rankings);
        }

        return adapter;
    }
}
