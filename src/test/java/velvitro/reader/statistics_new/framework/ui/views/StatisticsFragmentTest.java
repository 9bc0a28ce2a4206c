/*
 * Checks that the statistics fragment shows per-medium totals read through StatisticsService, and
 * that it recounts after being hidden and shown again. The event helper builds reading events with
 * a fixed open time, a close time derived from minutes and a fixed page count. The test stores one
 * e-book event and one audio event, hosts the fragment in a bare FragmentActivity, and waits for
 * both titles to appear before comparing the exact text. It then hides the fragment, stores a
 * second e-book event, shows the fragment again and waits for the updated totals.
 */
package velvitro.reader.statistics_new.framework.ui.views;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.stats.model.StatisticEvent;
import app.stats.service.StatisticsService;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    /**
     * Open time is fixed at 1,000,000 ms and close time is open plus minutes times 60,000, so 75
     * minutes gives 5,500,000 and a span of 4,500,000 ms, which shows as "1 h 15 min". Pages are
     * always 12, so each stored reader event adds 12 pages.
     */
    private StatisticEvent event(String recordId, String title, long minutes) {
        StatisticEvent event = new StatisticEvent();
        event.setUserId("eva");
        event.setRecordId(recordId);
        event.setTitle(title);
        event.setDateOpen(1_000_000L);
        event.setDateClose(1_000_000L + minutes * 60_000L);
        event.setPages(12);
        return event;
    }

    @Test
    public void showsThePatronsStoredFigures() {
        // The session is reset, then given the same user id the events carry, so the fragment
        // counts them as the current user's.
        TestSession.reopen().setUserId("eva");
        StatisticsService service = KoinJavaComponent.get(StatisticsService.class);
        // Blocking on the save means the event is stored before the fragment first reads the
        // figures.
        service.saveEventReaderStatistic(event("1001", "Niebla", 75)).toBlocking().value();
        StatisticEvent listening = event("1003", "Platero y yo", 30);
        // Setting the audio flag puts this event under audiobooks. Saving and then updating the
        // same event must still count as one audiobook, as the assertion on the audio line
        // expects.
        listening.setAudio(true);
        service.saveEventStatistic(listening).toBlocking().value();
        service.updateEventStatistic(listening).toBlocking().value();

        // setup() moves the activity through create, start and resume, so commitNow attaches the
        // fragment and its views exist at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, StatisticsFragment.newInstance()).commitNow();
        TextView ebooks = activity.findViewById(R.id.statistics_ebooks);
        TextView audio = activity.findViewById(R.id.statistics_audio);
        TextView video = activity.findViewById(R.id.statistics_video);
        // The figures load asynchronously, so checking the text before both titles appear could
        // see text from before loading.
        TestSession.await(() -> ebooks.getText().toString().contains("Niebla") && audio.getText().toString().contains("Platero"));

        // One e-book with 12 pages and 75 minutes, shown as 1 h 15 min, with its title as the last
        // one.
        assertEquals("E-books: 1 · 12 pages · 1 h 15 min\nLast: Niebla", ebooks.getText().toString());
        assertEquals("Audiobooks: 1 · 0 h 30 min\nLast: Platero y yo", audio.getText().toString());
        // No video events were stored, so the count is zero and no "Last" line follows.
        assertEquals("Videos: 0 · 0 h 0 min", video.getText().toString());

        // A book closed while the page was hidden counts once it is shown again.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        service.saveEventReaderStatistic(event("1002", "Niebla", 15)).toBlocking().value();
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        // Two e-book events give 12 + 12 = 24 pages and 75 + 15 = 90 minutes, which is 1 h 30 min.
        // startsWith leaves the last-title line unchecked.
        TestSession.await(() -> ebooks.getText().toString().startsWith("E-books: 2 · 24 pages · 1 h 30 min"));
    }
}
