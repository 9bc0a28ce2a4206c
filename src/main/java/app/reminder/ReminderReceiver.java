/*
 * Handles a reading reminder's alarm broadcast. It loads the reminder by the id in the intent and
 * posts a notification that opens the app. The notification shows the reminder's title, or a
 * default text when the title is null or empty. Finally it asks ReminderPresenter.schedule for the
 * following alarm. A deleted or inactive reminder gets neither a notification nor a new alarm, so
 * its chain of alarms stops there.
 */
package app.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.core.database.AppDatabase;
import app.reminder.db.Reminder;
import app.settings.ReminderPresenter;
import es.velvitro.mirasur.R;

/**
 * A reading reminder's alarm: notifies with the reminder's title and sets its next alarm.
 */
public class ReminderReceiver extends BroadcastReceiver {

    public static final String EXTRA_REMINDER_ID = "reminder_id";
    private static final String CHANNEL = "reading_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        Reminder reminder = AppDatabase.getInstance(context).reminderDao()
                .findById(intent.getIntExtra(EXTRA_REMINDER_ID, -1));
        if (reminder == null || !reminder.isActive()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists leaves its user settings in place, so this runs
        // on every alarm.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getString(R.string.READING_REMINDERS_TITLE), NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_app_logo)
                .setContentTitle(context.getString(R.string.READING_REMINDERS_TITLE))
                .setContentText(reminder.getTitle() == null || reminder.getTitle().isEmpty()
                        ? context.getString(R.string.STRING_REMINDERS_NOTIFICATION) : reminder.getTitle())
                .setAutoCancel(true);
        if (open != null) {
            // The reminder id is the request code, so each reminder has its own PendingIntent for
            // opening the app.
            notification.setContentIntent(PendingIntent.getActivity(context, reminder.getId(), open, PendingIntent.FLAG_IMMUTABLE));
        }
        // Tag plus reminder id means a later alarm of the same reminder replaces its earlier
        // notification.
        manager.notify(CHANNEL, reminder.getId(), notification.build());
        // This runs after notifying, and nextTime only accepts moments after now, so the next
        // occurrence is set rather than this one again.
        ReminderPresenter.schedule(context, reminder);
    }
}
