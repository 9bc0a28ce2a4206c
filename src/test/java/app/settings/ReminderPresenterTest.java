/*
 * Tests ReminderPresenter with Robolectric's AlarmManager and NotificationManager shadows. Adding
 * a reminder must store it, show it in the adapter and schedule its alarm, and the alarm's
 * receiver must notify and set the alarm again. The listener writes the latest empty-state flag
 * into a one-slot array that the tests read after each step.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import app.reminder.ReminderReceiver;
import app.reminder.db.Reminder;
import velvitro.reader.settings.presenter.adapter.model.SettingsReminderViewHolder;
import velvitro.reader.settings.view.ReminderListener;

@RunWith(RobolectricTestRunner.class)
public class ReminderPresenterTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    /**
     * Null until onEmptyStateChanged is first called, so comparing Boolean values tells a missing
     * call apart from false.
     */
    private final Boolean[] empty = {null};
    private final ReminderPresenter presenter = new ReminderPresenter(new ReminderListener() {
        @Override
        public void onReminderSelected(int idReminder) {
        }

        @Override
        public void onEmptyStateChanged(boolean isEmpty) {
            empty[0] = isEmpty;
        }
    });

    /** A reminder at 07:45 on Monday and Thursday, added as the add form saves it. */
    private Reminder addReminder() {
        Calendar time = Calendar.getInstance();
        // Only hour and minute are set and the date stays today; the checks below still expect a
        // future Monday or Thursday at 07:45.
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 45);
        Reminder reminder = new Reminder();
        reminder.setTime(time.getTimeInMillis());
        reminder.setTitle("Novela");
        reminder.setActive(true);
        reminder.setRepeat("0:3");
        presenter.add(reminder);
        // Called after add, because the tests expect the empty-state flag and the adapter count to
        // be current when this helper returns.
        presenter.refreshState();
        return reminder;
    }

    @Test
    public void anAddedReminderIsStoredAndItsAlarmRingsOnItsNextDayAndNotifies() {
        Reminder reminder = addReminder();

        Reminder stored = presenter.get(reminder.getId());
        assertEquals("Novela", stored.getTitle());
        assertEquals("0:3", stored.getRepeat());
        assertEquals(Boolean.FALSE, empty[0]);
        assertEquals(1, presenter.getAdapter().getItemCount());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger lies in the future, whatever the current weekday and time are.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertTrue(at.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || at.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));

        // The alarm rings: the reminder is notified and its alarm is set again.
        Intent rung = shadowOf(alarm.operation).getSavedIntent();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        // The alarm was cancelled just before, so the single alarm counted below is the one the
        // receiver sets again.
        new ReminderReceiver().onReceive(context, rung);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Novela", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void switchingTheRowOffCancelsTheAlarmAndDeletingRemovesTheReminder() {
        Reminder reminder = addReminder();
        // A real row is created and bound at position 0, so its switch drives the presenter the
        // way a tap would.
        SettingsReminderViewHolder row = presenter.getAdapter().onCreateViewHolder(new FrameLayout(context), 0);
        presenter.getAdapter().onBindViewHolder(row, 0);

        row.switch1.setChecked(false);
        // Idles the main looper so the switch's handling runs before the alarm and the stored
        // state are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(alarms.getNextScheduledAlarm());
        assertFalse(presenter.get(reminder.getId()).isActive());

        row.switch1.setChecked(true);
        // Switching back on schedules exactly one alarm again, checked here without an idle.
        assertEquals(1, alarms.getScheduledAlarms().size());

        presenter.getAdapter().onDeleteSelected(java.util.Collections.singletonList(presenter.get(reminder.getId())));
        assertNull(presenter.get(reminder.getId()));
        assertNull(alarms.getNextScheduledAlarm());
        // Deleting the only reminder reports the list as empty.
        assertEquals(Boolean.TRUE, empty[0]);
    }
}
