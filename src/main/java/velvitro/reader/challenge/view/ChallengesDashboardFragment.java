package velvitro.reader.challenge.view;

import android.widget.TextView;

import app.stats.service.StatisticsService;
import es.velvitro.mirasur.R;
import velvitro.reader.statistics_new.framework.ui.views.StatisticsFragment;

/**
 * The patron's challenges: how many e-books, audiobooks and videos the patron has read or played,
 * as the statistics store counts them.
 */
public class ChallengesDashboardFragment extends StatisticsFragment {

    public static ChallengesDashboardFragment newInstance() {
        return new ChallengesDashboardFragment();
    }

    @Override
    protected void load(StatisticsService service, String userId) {
        ((TextView) requireView().findViewById(R.id.statistics_title)).setText(R.string.CHALLENGES_TITLE);
        applyToolbar(getString(R.string.MORE_CHALLENGES), true);
        // Zeros are shown until each count arrives. The three requests are separate, so each line
        // updates on its own.
        ebooks.setText(getString(R.string.CHALLENGES_EBOOKS, 0));
        audio.setText(getString(R.string.CHALLENGES_AUDIO, 0));
        video.setText(getString(R.string.CHALLENGES_VIDEO, 0));
        // E-books use getTotalEBooks. Audio and video use getTotalMedia.
        show(service.getEbookStatistics(userId), figures -> ebooks.setText(getString(R.string.CHALLENGES_EBOOKS, figures.getTotalEBooks())));
        show(service.getAudioStatistics(userId), figures -> audio.setText(getString(R.string.CHALLENGES_AUDIO, figures.getTotalMedia())));
        show(service.getVideoStatistics(userId), figures -> video.setText(getString(R.string.CHALLENGES_VIDEO, figures.getTotalMedia())));
    }

    /** Shows the store's counts again, after a title was read or played. */
    public void refreshChallenges() {
        // With no view (not created yet, or already destroyed) there is nothing to refresh.
        if (getView() != null) {
            refreshStatistics();
        }
    }
}
