/*
 * Each test starts a LibraryServer and points the session at library norte with patron ana; one
 * test switches to library sur with patron luis. A single Screen class implements all four view
 * interfaces and appends a short string for each callback to the shared list shown, so the order
 * of calls can be asserted. Adapters are checked by creating and binding every row off-screen and
 * joining the texts of each row's direct children.
 */
package gamification.presenter;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.gamification.model.network.response.GamificationRankingData;
import velvitro.reader.gamification.view.GamificationBadgesView;
import velvitro.reader.gamification.view.GamificationPointsView;
import velvitro.reader.gamification.view.GamificationRankingView;
import velvitro.reader.gamification.view.GamificationStatsView;

/**
 * The learning experience's loaders against the library server's stand-in, as the screen joins
 * them: badges, own rank, points per activity and the ranking, read from the rows their adapters
 * bind.
 */
@RunWith(RobolectricTestRunner.class)
public class GamificationLoadersTest {

    private LibraryServer server;
    /**
     * Shared by every Screen instance in the test; it is cleared by points and before the rank
     * check, so each assertion sees only the calls of one load.
     */
    private final List<String> shown = new ArrayList<>();

    /** The screen's part the loaders talk to: what they show is written down. */
    private class Screen implements GamificationBadgesView, GamificationPointsView, GamificationStatsView, GamificationRankingView {
        @Override
        public void showLoading() {
            shown.add("loading");
        }

        @Override
        public void hideLoading() {
            shown.add("loaded");
        }

        @Override
        public void showError(String message) {
            shown.add("error " + message);
        }

        @Override
        public void setAllTimeRanking(int position, int total, int points) {
            // Written as position/total and then the points; for example, position 2 of 3 with 22
            // points becomes all time 2/3 22.
            shown.add("all time " + position + "/" + total + " " + points);
        }

        @Override
        public void setMonthlyRanking(int position, int total, int points) {
            shown.add("monthly " + position + "/" + total + " " + points);
        }

        @Override
        public void setTotalPoints(int points) {
            shown.add("total " + points);
        }

        @Override
        public void showRanking() {
            shown.add("ranking");
        }
    }

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Expects each row to be a ViewGroup whose direct children are all TextViews, with a
     * ColorDrawable background when colours are collected; other layouts throw a
     * ClassCastException.
     */
    private static List<String> rows(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, List<Integer> backgrounds) {
        List<String> rows = new ArrayList<>();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            ViewGroup row = (ViewGroup) holder.itemView;
            List<String> texts = new ArrayList<>();
            for (int j = 0; j < row.getChildCount(); j++) {
                texts.add(((TextView) row.getChildAt(j)).getText().toString());
            }
            rows.add(String.join(" | ", texts));
            if (backgrounds != null) {
                backgrounds.add(((ColorDrawable) row.getBackground()).getColor());
            }
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> of(RecyclerView.Adapter<?> adapter) {
        return (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    private GamificationMonthlyLoader loadRank() {
        GamificationMonthlyLoader loader = new GamificationMonthlyLoader(new Screen());
        loader.loadRanking();
        // Waits for the monthly entry; the expected order shows that the all-time ranking arrives
        // first.
        TestSession.await(() -> shown.stream().anyMatch(s -> s.startsWith("monthly")));
        return loader;
    }

    private List<String> points(GamificationPointsLoader loader, boolean global) {
        shown.clear();
        loader.loadStats(global);
        // Waits only for the first callback, and the adapter rows are read right after it.
        TestSession.await(() -> !shown.isEmpty());
        List<String> result = new ArrayList<>(shown);
        result.addAll(rows(of(loader.getAdapter()), null));
        return result;
    }

    @Test
    public void loadsThePatronsBadgesRankAndPointsOfAllTimeAndOfThisMonth() {
        GamificationPresenter presenter = new GamificationPresenter(new Screen());
        RecyclerView.Adapter<RecyclerView.ViewHolder> badges = of(presenter.getAdapter());
        presenter.loadBadges();
        TestSession.await(() -> badges.getItemCount() > 0);
        // Each badge type row holds the count and the joined badge names; for example, type 1 has
        // two badges.
        assertEquals(Arrays.asList("Type 1: 2 badges | First loan, Three loans", "Type 2: 1 badges | First review"), rows(badges, null));
        // A successful load reports only hideLoading, with no showLoading.
        assertEquals(Arrays.asList("loaded"), shown);

        shown.clear();
        loadRank();
        assertEquals(Arrays.asList("all time 2/3 22", "monthly 1/3 8"), shown);

        GamificationPointsLoader loader = new GamificationPointsLoader(new Screen());
        // global true gives the all-time total of 22, which matches the rank line and splits as 15
        // + 6 + 1.
        assertEquals(Arrays.asList("total 22", "Loans | 15 points", "Titles read or played | 6 points", "Reviews | 1 points"), points(loader, true));
        // global false gives this month's 8, split as 5 + 3 with no third row.
        assertEquals(Arrays.asList("total 8", "Loans | 5 points", "Titles read or played | 3 points"), points(loader, false));
    }

    @Test
    public void withoutPointsTheDefaultTableIsShown() {
        // Switches to library sur and patron luis, whose result is the table of five rows with a
        // total of 0.
        TestSession.useLibrary(server.getUrl(), "sur", "luis");
        assertEquals(Arrays.asList("total 0", "Loans | 5 points", "Titles read or played | 3 points", "Holds | 1 points",
                "Ratings | 1 points", "Reviews | 1 points"), points(new GamificationPointsLoader(new Screen()), true));
    }

    @Test
    public void theRankingListsTheMostPointsFirstEachInItsUsersColours() {
        // Reuses the all-time ranking data loaded by loadRank, which gives the loader the points
        // it sorts by.
        GamificationRankingData allTime = loadRank().getRanking().getAllTime();
        HashMap<String, String> names = new HashMap<>();
        names.put("ana", "Ana");
        names.put("eva", "Eva");
        names.put("marta", "Marta");
        GamificationRankingLoader loader = new GamificationRankingLoader(new Screen(), allTime, names);
        // The ids are given in an order other than by points; the rows below come out sorted as
        // 28, 22 and 7.
        loader.loadRanking(Arrays.asList("marta", "ana", "eva"));
        TestSession.await(() -> shown.contains("ranking"));

        List<Integer> backgrounds = new ArrayList<>();
        // Each row joins the position, the initial of the display name from names, the name itself
        // and the points.
        assertEquals(Arrays.asList("1 | E | Eva | 28 points", "2 | A | Ana | 22 points", "3 | M | Marta | 7 points"),
                rows(of(loader.getAdapter()), backgrounds));
        // Backgrounds are compared as ARGB ints in row order, one per user.
        assertEquals(Arrays.asList(0xFFE0F2F1, 0xFFF3E5F5, 0xFFFFFFFF), backgrounds);
    }
}
