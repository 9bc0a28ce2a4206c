/*
 * Robolectric test for reading reminders. It signs in through MainScreen, opens the reminder list
 * from the more menu, and adds a reminder through the add form with a time, a name and two days.
 * It then checks that the reminder is listed, the toolbar title is back, and an alarm is scheduled
 * at the chosen hour and minute. Switching the reminder off must leave no alarm scheduled.
 */
package velvitro.reader.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsReminderFragmentTest {

    private LibraryServer server;

    @Before
    public void start() throws Exception {
        server = LibraryServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anAddedReminderIsListedWithItsAlarmAndSwitchingItOffCancelsIt() {
        MainScreen screen = new MainScreen(server.getUrl(), "eva", "lectura4");
        screen.openMoreRow(R.id.nav_reminder);
        screen.shown(SettingsReminderFragment.class).requireView().findViewById(R.id.floatingActionButton).performClick();
        ViewGroup form = (ViewGroup) screen.shown(SettingsAddReminderFragment.class).requireView();
        TimePicker time = form.findViewById(R.id.timePicker);
        // 7:45 is the time the scheduled alarm is later checked against.
        time.setCurrentHour(7);
        time.setCurrentMinute(45);
        ((EditText) form.findViewById(R.id.editName)).setText("Novela");
        ViewGroup days = form.findViewById(R.id.dayWidget);
        // The first and fourth children of the day widget are switched on.
        days.getChildAt(0).performClick();
        days.getChildAt(3).performClick();
        form.findViewById(R.id.btnSave).performClick();
        // Waits until the new reminder's name appears on screen.
        screen.awaitText("Novela");
        // The list's own title is back once the form closes.
        TestSession.await(() -> screen.activity.getString(R.string.READING_REMINDERS_TITLE)
                .contentEquals(((Toolbar) screen.activity.findViewById(R.id.toolbar)).getTitle()));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.activity.getSystemService(Context.ALARM_SERVICE));
        // The trigger time is read back in the default time zone, so hour and minute match the
        // picker whichever day comes next.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));

        screen.activity.findViewById(R.id.switch1).performClick();
        // The await polls until no scheduled alarm remains.
        TestSession.await(() -> alarms.getNextScheduledAlarm() == null);
    }
}
