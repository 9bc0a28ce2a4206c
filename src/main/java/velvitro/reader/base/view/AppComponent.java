/*
 * Keeps one shared hold, loan and playback-progress repository for the app; App creates a single
 * instance in a static field and hands it out.
 */
package velvitro.reader.base.view;

import app.core.holds.model.repository.HoldRepository;
import app.data.loans.local.repository.LoanRepository;
import app.feature.player.data.progress.PlaybackProgressRepository;

/**
 * The app's shared stores, made on first use.
 */
public class AppComponent {

    private PlaybackProgressRepository playbackProgressRepository;
    private final HoldRepository holdRepository = new HoldRepository();
    private final LoanRepository loanRepository = new LoanRepository();

    public PlaybackProgressRepository getPlaybackProgressRepository() {
        // Built on first call: App's instance is set only in onCreate, after this object exists,
        // so getAppContext could not run any earlier.
        if (playbackProgressRepository == null) {
            playbackProgressRepository = new PlaybackProgressRepository(App.getAppContext());
        }
        return playbackProgressRepository;
    }

    public HoldRepository getHoldRepository() {
        return holdRepository;
    }

    public LoanRepository getLoanRepository() {
        return loanRepository;
    }
}
