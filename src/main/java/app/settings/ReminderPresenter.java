package app.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import app.core.database.AppDatabase;
import app.reminder.ReminderReceiver;
import app.reminder.db.Reminder;
import app.reminder.db.ReminderDao;
import velvitro.reader.base.view.App;
import velvitro.reader.settings.presenter.adapter.ReminderAdapter;
import velvitro.reader.settings.view.ReminderListener;

/**
 * The reading reminders: kept in the app's database, each active one with an alarm at its next
 * time on one of its weekdays (ReminderReceiver notifies and sets the one after).
 */
public class ReminderPresenter {

    private final ReminderDao dao;
    private final ReminderListener listener;
    private ReminderAdapter adapter;

    public ReminderPresenter() {
        // With no listener, the empty state is not reported.
        this(null);
    }

    public ReminderPresenter(ReminderListener listener) {
        this.listener = listener;
        this.dao = AppDatabase.getInstance(App.getAppContext()).reminderDao();
    }

    public Reminder get(int id) {
        return dao.findById(id);
    }

    public void add(Reminder reminder) {
        // The row id comes back as a long and is narrowed to int. The alarm is then set from the
        // stored row.
        reminder.setId((int) dao.insert(reminder));
        setAlarm(reminder.isActive(), reminder.getId());
    }

    public void update(Reminder reminder) {
        // Saves only; the alarm stays as set until setAlarm or schedule runs.
        dao.update(reminder);
    }

    /** Keeps the reminder on or off and sets or cancels its alarm. */
    public void setAlarm(boolean active, int id) {
        Reminder reminder = dao.findById(id);
        // An unknown id does nothing.
        if (reminder == null) {
            return;
        }
        // Writes only when the state changes, but always reschedules.
        if (reminder.isActive() != active) {
            reminder.setActive(active);
            dao.update(reminder);
        }
        schedule(App.getAppContext(), reminder);
    }

    /** The reminders again, and whether there are none. */
    public void refreshState() {
        List<Reminder> reminders = dao.getAll();
        getAdapter().setReminders(reminders);
        if (listener != null) {
            listener.onEmptyStateChanged(reminders.isEmpty());
        }
    }

    public ReminderAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ReminderAdapter(this);
        }
        return adapter;
    }

    public ReminderAdapter getReminderView() {
        return getAdapter();
    }

    public void onReminderSelected(int id) {
        if (listener != null) {
            listener.onReminderSelected(id);
        }
    }

    public void delete(Reminder reminder) {
        // Switched off first so that schedule cancels the pending alarm instead of setting it
        // again.
        reminder.setActive(false);
        schedule(App.getAppContext(), reminder);
        dao.delete(reminder);
    }

    /** Sets the reminder's alarm at its next time, or cancels it when it is off or has no days. */
    public static void schedule(Context context, Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent as before give the PendingIntent set earlier, so cancel
        // finds it.
        PendingIntent alarm = PendingIntent.getBroadcast(context, reminder.getId(),
                new Intent(context, ReminderReceiver.class).putExtra(ReminderReceiver.EXTRA_REMINDER_ID, reminder.getId()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long next = nextTime(reminder, System.currentTimeMillis());
        if (!reminder.isActive() || next < 0) {
            alarmManager.cancel(alarm);
        } else {
            // set() is inexact on current Android, so the alarm may fire somewhat later.
            alarmManager.set(AlarmManager.RTC_WAKEUP, next, alarm);
        }
    }

    /**
     * The first moment after now at the reminder's hour and minute on one of its weekdays (0 is
     * Monday), or -1 when it has none.
     */
    static long nextTime(Reminder reminder, long now) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(reminder.getTime());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(now);
        // The device's current time zone applies to both the stored time and now.
        next.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        // Seconds and milliseconds are zeroed so the alarm rings at the start of the minute.
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Colons on both ends make each day a whole token: "0:2:4" becomes ":0:2:4:", so ":2:"
        // matches. A null or empty repeat matches nothing.
        String repeat = ":" + (reminder.getRepeat() == null ? "" : reminder.getRepeat()) + ":";
        // Eight days so that today's weekday a week on is found once today's time has passed. A
        // Monday 08:00 reminder checked on Monday at 09:00 gives next Monday.
        for (int i = 0; i < 8; i++, next.add(Calendar.DATE, 1)) {
            // Calendar counts Sunday as 1, so Monday (2) becomes 0 and Sunday becomes 6.
            int day = (next.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            // Strictly after now, so a reminder due at exactly now moves on to the next match.
            if (repeat.contains(":" + day + ":") && next.getTimeInMillis() > now) {
                return next.getTimeInMillis();
            }
        }
        return -1;
    }
}
