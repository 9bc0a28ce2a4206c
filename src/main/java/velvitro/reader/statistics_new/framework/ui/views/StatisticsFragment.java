/*
 * Shows reading statistics from the StatisticsService held by Koin, for the user id stored in
 * UserPreferences. On each onResume, and whenever the fragment is shown again after being hidden,
 * load first shows zeros in all three texts. It then subscribes to three observables, and each one
 * sets its own text on the main thread. The three TextViews are found in onCreateView, so load
 * needs the view to exist. load and show are protected for subclasses.
 */
package velvitro.reader.statistics_new.framework.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.koin.java.KoinJavaComponent;

import app.stats.service.StatisticsService;
import es.velvitro.mirasur.R;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.UserPreferences;

/**
 * The patron's reading statistics as the statistics store keeps them: e-books read, pages and
 * time reading, audiobooks and videos played and the time played, each with its last title.
 */
public class StatisticsFragment extends BaseFragment {

    protected TextView ebooks;
    protected TextView audio;
    protected TextView video;

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        ebooks = view.findViewById(R.id.statistics_ebooks);
        audio = view.findViewById(R.id.statistics_audio);
        video = view.findViewById(R.id.statistics_video);
        // Sets the toolbar to the statistics title; the true argument is passed to BaseFragment's
        // applyToolbar.
        applyToolbar(getString(R.string.MORE_STATISTICS), true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, so returning to the screen shows current
        // figures.
        refreshStatistics();
    }

    /** Shown again: figures saved meanwhile, as a book just closed, show too. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment in a transaction doesn't resume it, so it refreshes here
        // when shown.
        if (!hidden) {
            refreshStatistics();
        }
    }

    public void refreshStatistics() {
        // The user id is read at each refresh, so figures follow whichever user is stored at that
        // moment.
        load(KoinJavaComponent.get(StatisticsService.class), UserPreferences.getInstance().getUserId());
    }

    /** Shows the store's figures for the patron, or none yet. */
    protected void load(StatisticsService service, String userId) {
        ((TextView) requireView().findViewById(R.id.statistics_title)).setText(R.string.STATISTICS_TITLE);
        // Zeros are shown first, so old figures never stay on screen; if an observable fails or
        // emits nothing, its text keeps the zeros.
        ebooks.setText(getString(R.string.STATISTICS_EBOOKS, 0, 0, ReaderUtils.formatHourStatistics(0)));
        audio.setText(getString(R.string.STATISTICS_AUDIO, 0, ReaderUtils.formatHourStatistics(0)));
        video.setText(getString(R.string.STATISTICS_VIDEO, 0, ReaderUtils.formatHourStatistics(0)));
        // Each emission replaces the whole text: the formatted figures, a line break, then the
        // last title.
        show(service.getEbookStatistics(userId), figures -> ebooks.setText(getString(R.string.STATISTICS_EBOOKS, figures.getTotalEBooks(),
                figures.getPagesRead(), ReaderUtils.formatHourStatistics(figures.getTimeReading())) + "\n" + getString(R.string.STATISTICS_LAST, figures.getTitle())));
        show(service.getAudioStatistics(userId), figures -> audio.setText(getString(R.string.STATISTICS_AUDIO, figures.getTotalMedia(),
                ReaderUtils.formatHourStatistics(figures.getTotalReproduced())) + "\n" + getString(R.string.STATISTICS_LAST, figures.getTitle())));
        show(service.getVideoStatistics(userId), figures -> video.setText(getString(R.string.STATISTICS_VIDEO, figures.getTotalMedia(),
                ReaderUtils.formatHourStatistics(figures.getTotalReproduced())) + "\n" + getString(R.string.STATISTICS_LAST, figures.getTitle())));
    }

    /** Reads the store off the main thread and shows the figures on it while the screen is there. */
    protected <T> void show(Observable<T> figures, Action1<T> onFigures) {
        // The store is read on the io scheduler and the results are delivered on the main thread.
        // isAdded skips values that arrive after the fragment is detached, when getString would
        // throw. Errors are only printed, so the text keeps its zeros.
        figures.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (isAdded()) {
                        onFigures.call(value);
                    }
                }, Throwable::printStackTrace);
    }
}
