/*
 * Lets the user create a reminder or edit a stored one. onCreateView binds the form, creates the
 * presenter, reads the reminder id argument, sets up an error dialog, and fills the time picker,
 * day widget and name field. clickSave copies the form back into the Reminder. It then either
 * updates the reminder and re-arms its alarm, or adds it, and leaves the screen.
 */
package velvitro.reader.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.velvitro.mirasur.R;

import app.reminder.db.Reminder;

import app.settings.ReminderPresenter;

import java.util.Calendar;

import velvitro.reader.base.view.BaseFragment;
import velvitro.reader.settings.view.widget.DayOfWeekWidget;
import velvitro.reader.utils.widgets.AlertDialogBuilder;

public class SettingsAddReminderFragment extends BaseFragment {

    @BindView(R.id.timePicker)
    TimePicker timePicker;

    @BindView(R.id.dayWidget)
    DayOfWeekWidget dayWidget;

    @BindView(R.id.editName)
    AppCompatEditText editName;

    private Reminder reminder;

    private AlertDialogBuilder errorDialog;

    private View rootView;

    private ReminderPresenter reminderPresenter;

    private boolean isEditing = false;

    /**
     * A null reminder means adding, so a fresh Reminder is made for clickSave to fill. For an
     * existing reminder, the stored time in milliseconds is split into hour and minute in the
     * device time zone.
     */
    private void bindReminderData() {
        if (reminder == null) {
            reminder = new Reminder();
            dayWidget.populateDays(null);
        } else {
            editName.setText(reminder.getTitle());
            dayWidget.setDayOfWeek(reminder.getRepeat());

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(reminder.getTime());
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            // An id of -1 selects adding, and any other value loads that reminder. A bundle
            // without the key yields 0 and so takes the editing path.
            int reminderId = arguments.getInt("bundler_remidner_id");
            if (reminderId == -1) {
                isEditing = false;
                applyToolbar(getString(R.string.STRING_REMINDERS_ADD_ALARM), true);
            } else {
                isEditing = true;
                applyToolbar(getString(R.string.STRING_REMINDERS_EDIT_ALARM), true);
                reminder = reminderPresenter.get(reminderId);
            }
        }
    }

    @OnClick(R.id.btnCancel)
    public void clickCancel() {
        activity.onBackPressed();
    }

    @OnClick(R.id.btnSave)
    public void clickSave() {
        // Starts from the current moment and replaces only the hour and minute, so the date,
        // seconds and milliseconds stay those of now. Picking 07:30 saves today at 07:30 plus the
        // current seconds.
        Calendar timeReminder = Calendar.getInstance();

        timeReminder.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        timeReminder.set(Calendar.MINUTE, timePicker.getCurrentMinute());

        reminder.setTime(timeReminder.getTimeInMillis());
        reminder.setTitle(editName.getText().toString());
        reminder.setActive(true);
        reminder.setRepeat(dayWidget.getDaySelected());

        if (isEditing) {
            reminderPresenter.update(reminder);
            reminderPresenter.setAlarm(true, reminder.getId());
        } else {
            // A new reminder with no days chosen is not stored, yet the screen still closes.
            if (reminder.getRepeat().length() > 0)
               reminderPresenter.add(reminder);
        }

        activity.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_settings_add_reminder, container, false);

        ButterKnife.bind(this, rootView);

        // The presenter must exist before readArguments, which uses it to load the reminder being
        // edited.
        reminderPresenter = new ReminderPresenter();
        readArguments(getArguments());

        this.errorDialog = new AlertDialogBuilder(requireContext());
        this.errorDialog.setTitle(getString(R.string.STRING_ERROR));
        errorDialog.setCancelable(false);
        errorDialog.setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, (dialog, onClick) -> dialog.dismiss());

        bindReminderData();
        // Forces the 24-hour display whatever the device setting.
        timePicker.setIs24HourView(Boolean.TRUE);

        return this.rootView;
    }

}
