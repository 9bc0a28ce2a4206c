/*
 * Builds the learning-experience screen from the permissions in the library's configuration.
 * Badges load through a presenter, while rank, points and the ranking list load through separate
 * loaders, each given this fragment as its view through the four interfaces it implements. The
 * ranking list depends on call order: setMonthlyRanking reads the monthly loader's all-time
 * ranking, builds an id-to-name map and starts the ranking loader. showRanking then attaches that
 * loader's adapter once. One error text serves every showError call.
 */
package velvitro.reader.gamification.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import es.velvitro.mirasur.R;
import gamification.presenter.GamificationMonthlyLoader;
import gamification.presenter.GamificationPermissions;
import gamification.presenter.GamificationPointsLoader;
import gamification.presenter.GamificationPresenter;
import gamification.presenter.GamificationRankingLoader;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.gamification.model.network.response.GamificationRankingData;
import velvitro.reader.gamification.model.network.response.GamificationUser;
import velvitro.reader.utils.UserPreferences;

/**
 * The learning experience: the patron's badges by type, own rank and points (all time and this
 * month), the points per activity (all time or this month) and the ranking, each section shown
 * only where the library's configuration enables it.
 */
public class GamificationFragment extends BaseFragment implements GamificationBadgesView,
        GamificationPointsView, GamificationStatsView, GamificationRankingView {

    /**
     * Created only when the ranking is available. setMonthlyRanking reads its ranking, so it must
     * exist before that callback.
     */
    private GamificationMonthlyLoader monthlyLoader;
    private GamificationPointsLoader pointsLoader;
    /**
     * Null until setMonthlyRanking runs; showRanking uses it, so it must not be called before
     * then.
     */
    private GamificationRankingLoader rankingLoader;
    private View badgesProgress;
    private TextView allTimeRank;
    private TextView monthlyRank;
    private TextView totalPoints;
    private TextView error;
    private RecyclerView rankingList;

    public static GamificationFragment newInstance() {
        return new GamificationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gamification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyToolbar(getString(R.string.MORE_GAMIFICATION), true);
        badgesProgress = view.findViewById(R.id.gamification_badges_progress);
        allTimeRank = view.findViewById(R.id.gamification_all_time_rank);
        monthlyRank = view.findViewById(R.id.gamification_monthly_rank);
        totalPoints = view.findViewById(R.id.gamification_total_points);
        error = view.findViewById(R.id.gamification_error);
        rankingList = list(view, R.id.gamification_ranking_list);
        ((TextView) view.findViewById(R.id.gamification_title)).setText(
                UserPreferences.getInstance().getConfiguration().getLearningExperienceTitle());

        // GamificationPermissions decides which sections exist. When the ranking is not available,
        // its loaders are never created and their fields stay null.
        GamificationPermissions permissions = new GamificationPermissions(this);
        if (permissions.isBadgesEnabled()) {
            GamificationPresenter presenter = new GamificationPresenter(this);
            list(view, R.id.gamification_badges_list).setAdapter(presenter.getAdapter());
            // Progress is shown before the request, so a quick call to hideLoading cannot be
            // overridden afterwards.
            showLoading();
            presenter.loadBadges();
        } else {
            view.findViewById(R.id.gamification_badges_section).setVisibility(View.GONE);
        }
        if (permissions.isRankingAvailable()) {
            monthlyLoader = new GamificationMonthlyLoader(this);
            monthlyLoader.loadRanking();
            pointsLoader = new GamificationPointsLoader(this);
            list(view, R.id.gamification_points_list).setAdapter(pointsLoader.getAdapter());
            RadioGroup period = view.findViewById(R.id.gamification_points_period);
            // Each switch of the period radio group reloads the stats: true for the global button
            // (all time), false for this month.
            period.setOnCheckedChangeListener((group, checked) -> pointsLoader.loadStats(checked == R.id.gamification_points_global));
            // Loads once for the button checked in the layout, because the listener fires only on
            // later changes.
            pointsLoader.loadStats(period.getCheckedRadioButtonId() == R.id.gamification_points_global);
        } else {
            view.findViewById(R.id.gamification_ranking_section).setVisibility(View.GONE);
        }
    }

    /**
     * Finds a RecyclerView, gives it a vertical linear layout manager and returns it so the caller
     * can set an adapter.
     */
    private RecyclerView list(View view, int id) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return list;
    }

    /**
     * A negative position means not ranked. Otherwise the rank string gets position, total and
     * points, for example 3 of 120 users with 450 points.
     */
    private String rank(int position, int total, int points) {
        return position < 0 ? getString(R.string.GAMIFICATION_NOT_RANKED)
                : getString(R.string.GAMIFICATION_RANK, position, total, points);
    }

    @Override
    public void showLoading() {
        badgesProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        badgesProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAllTimeRanking(int position, int total, int points) {
        allTimeRank.setText(rank(position, total, points));
    }

    /** Comes after the all-time figures: the ranking's rows are loaded then. */
    @Override
    public void setMonthlyRanking(int position, int total, int points) {
        monthlyRank.setText(rank(position, total, points));
        // Reads the all-time ranking held by the monthly loader, so this callback relies on that
        // loader having stored it first.
        GamificationRankingData allTime = monthlyLoader.getRanking().getAllTime();
        // Maps each user id to its name and keeps the ids in ranking order. A repeated id keeps
        // the last name but appears twice in the id list.
        HashMap<String, String> names = new HashMap<>();
        List<String> ids = new ArrayList<>();
        for (GamificationUser user : allTime.getUsers()) {
            names.put(user.getUserId(), user.getName());
            ids.add(user.getUserId());
        }
        // Hands the all-time data and the names to a new ranking loader, then asks it for the
        // listed ids.
        rankingLoader = new GamificationRankingLoader(this, allTime, names);
        rankingLoader.loadRanking(ids);
    }

    @Override
    public void setTotalPoints(int points) {
        totalPoints.setText(getString(R.string.GAMIFICATION_TOTAL_POINTS, points));
    }

    @Override
    public void showRanking() {
        // Needs rankingLoader, which exists only after setMonthlyRanking. The adapter is set once,
        // and later calls leave the first one in place.
        if (rankingList.getAdapter() == null) {
            rankingList.setAdapter(rankingLoader.getAdapter());
        }
    }
}
