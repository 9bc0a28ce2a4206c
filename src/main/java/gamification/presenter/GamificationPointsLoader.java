/*
 * Loads the user's point statistics, either all-time or for the current month, and turns the
 * response into a list of named stats for an adapter. The response is a JSON object whose keys
 * name stat types. Each value is parsed into a stat and labelled from its type, and its points are
 * summed into the total sent to the view. The same stats list instance is kept for the loader's
 * lifetime and refilled in place on each response; getAdapter builds the adapter from it.
 */
package gamification.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import gamification.network.GamificationPointsListener;
import gamification.network.GamificationRepository;
import app.modules.gamification.presenter.adapter.GamificationPointsAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import velvitro.reader.base.view.App;
import velvitro.reader.gamification.model.network.response.GamificationStat;
import velvitro.reader.gamification.model.network.response.GamificationStatType;
import velvitro.reader.gamification.view.GamificationStatsView;

public class GamificationPointsLoader implements GamificationPointsListener {

    private final GamificationRepository repository;
    private GamificationPointsAdapter adapter;

    private final List<GamificationStat> stats = new ArrayList<>();
    private GamificationStatsView view;

    public GamificationPointsLoader(GamificationStatsView view) {
        repository = new GamificationRepository();
        this.view = view;
    }

    @Override
    public void onStatsLoaded(JsonElement element) {
        // Cleared in place so the list instance handed to the adapter in getAdapter stays the one
        // being refilled.
        stats.clear();

        int points = 0;
        // Any parse failure is only logged. Items parsed before the failure stay in the list and
        // their points still count toward the total.
        try {
            final JSONObject jsonObject = new JSONObject(element.toString());
            final Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                final Gson gson = new Gson();
                final GamificationStat item = gson.fromJson(jsonObject.get(key).toString(), GamificationStat.class);
                item.setName(App.getAppString(GamificationStatType.fromKey(key).getLabel()));
                points += item.getPoints();
                stats.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or unparseable response falls back to the default stats. The total then stays
        // 0, because the defaults are not added to points.
        if (stats.size() == 0) {
            buildDefaultStats();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        view.setTotalPoints(points);
    }

    @Override
    public void onError(String message) {
        view.showError(message);
    }

    // Fallback list with the default points of each stat type, used when the server sends none
    private void buildDefaultStats() {
        for (GamificationStatType type : GamificationStatType.values()) {
            int defaultPoints = 1;

            switch (type) {
                case CHECKOUTS:
                    defaultPoints = 5;
                    break;
                case CONSUMED:
                    defaultPoints = 3;
                    break;
                default:
                    break;
            }
            GamificationStat stat = new GamificationStat(defaultPoints, 0, 0);
            stat.setName(App.getAppString(type.getLabel()));
            stats.add(stat);
        }
    }

    public GamificationPointsAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GamificationPointsAdapter(stats);
        }

        return adapter;
    }

    public void loadStats(boolean isGlobal) {
        if (isGlobal) {
            repository.fetchRankingPoints(this);
        } else {
            // Builds the month key as the four-digit year, a dash and the two-digit month, using
            // the device clock. For example, a date in the seventh month gives a key ending in
            // -07.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
            repository.fetchRankingPointsForMonth(this, dateFormat.format(new Date()));
        }
    }
}
