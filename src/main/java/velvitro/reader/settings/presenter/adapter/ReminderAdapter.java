/*
 * Adapter for the reminder rows, built on BaseRecyclerAdapter and passing every user action to a
 * ReminderPresenter. setReminders ends the refreshing state and inserts the reminders from
 * position 0. Each bound row keeps its Reminder as the view tag, and onRowClick reads it back.
 * Deleting deletes each selected reminder through the presenter, then asks it once to refresh its
 * state.
 */
package velvitro.reader.settings.presenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.reminder.db.Reminder;
import app.settings.ReminderPresenter;
import es.velvitro.mirasur.R;
import velvitro.reader.settings.presenter.adapter.model.SettingsReminderViewHolder;
import velvitro.reader.utils.adapter.BaseRecyclerAdapter;

/**
 * The reminders list: a row opens its reminder, its switch turns the alarm on or off, and the
 * selected rows are deleted with their alarms.
 */
public class ReminderAdapter extends BaseRecyclerAdapter<SettingsReminderViewHolder> {

    private final ReminderPresenter presenter;

    public ReminderAdapter(ReminderPresenter presenter) {
        this.presenter = presenter;
    }

    public void setReminders(List<Reminder> reminders) {
        // Refreshing is turned off before the rows go in, so the loading state ends even when the
        // list is empty.
        setRefreshing(false);
        insertItems(0, reminders);
    }

    @NonNull
    @Override
    public SettingsReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_reminder_item, parent, false);
        return new SettingsReminderViewHolder(view, presenter);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsReminderViewHolder holder, int position) {
        // Items are held as Object; every item must be a Reminder or this cast throws.
        Reminder reminder = (Reminder) getItem(position);
        // The tag is null while the row's fields are set and holds the reminder only afterwards,
        // so anything reading the tag during binding sees no reminder rather than the row's
        // previous one.
        holder.itemView.setTag(null);
        // The time is read as epoch milliseconds and shown in 24-hour form in the default time
        // zone, for example 13:05 for five past one in the afternoon.
        holder.setHourText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(reminder.getTime())));
        // A null title or repeat text shows as an empty string.
        holder.setTitlePrefix(reminder.getTitle() == null ? "" : reminder.getTitle());
        holder.setAlarmTitle(reminder.getRepeat() == null ? "" : reminder.getRepeat());
        holder.setSwitchChecked(reminder.isActive());
        holder.itemView.setTag(reminder);
    }

    @Override
    protected void onSelectionCleared(List<Object> items) {
    }

    @Override
    protected void setRowDeleteVisibility(int visibility) {
    }

    @Override
    public void onDeleteSelected(List<Object> items) {
        // Every selected item must be a Reminder; refreshState runs once after all deletions, not
        // once per item.
        for (Object item : items) {
            presenter.delete((Reminder) item);
        }
        presenter.refreshState();
    }

    @Override
    public void onRowClick(View view) {
        // Relies on onBindViewHolder having stored the Reminder as the tag.
        presenter.onReminderSelected(((Reminder) view.getTag()).getId());
    }
}
