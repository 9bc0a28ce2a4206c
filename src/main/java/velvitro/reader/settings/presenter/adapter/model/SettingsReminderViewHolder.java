/*
 * Drives one reminder row in a settings list. It shows the time, and a title built from an
 * optional prefix and the repeat days. It turns the row's switch, clicks and long presses into
 * calls on the ReminderPresenter and its adapter. The adapter changes the row's selection look
 * through the thumbnail methods, each of which pairs a MotionLayout transition with a state of the
 * selectable circle. The switch only acts once the row's Reminder is stored as the item view's
 * tag.
 */
package velvitro.reader.settings.presenter.adapter.model;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import es.velvitro.mirasur.R;

import app.reminder.db.Reminder;

import app.settings.ReminderPresenter;

import velvitro.reader.settings.view.widget.DayOfWeekWidget;
import velvitro.reader.utils.widgets.SelectableCircle;
import velvitro.reader.utils.list.holder.BaseViewHolder;

public class SettingsReminderViewHolder extends BaseViewHolder {

	@BindView(R.id.titleAlarm)
    AppCompatTextView titleAlarm;

	@BindView(R.id.switch1)
	public SwitchCompat switch1;

	@BindView(R.id.txHour)
	TextView txHour;

	@BindView(R.id.selectableReminderView)
	SelectableCircle reminderDelete;

	@BindView(R.id.motion_reminder)
	MotionLayout motionReminder;

	private ReminderPresenter presenter;

	private String titlePrefix = "";

	/**
	 * The long press goes to the adapter's selection toggle and returns true so no normal
	 * click follows it.
	 */
	public SettingsReminderViewHolder(final View itemView, final ReminderPresenter presenter) {
		super(itemView);
        ButterKnife.bind(this, itemView);

		this.presenter = presenter;
		// A new row starts in the unselected look with the circle hidden, the same state
		// resetThumbnail returns it to.
		reminderDelete.hideCircle();
		itemView.setOnLongClickListener(view -> {
			presenter.getAdapter().toggleSelection(itemView, R.plurals.STRING_PLURAL_ELEMENT);
			return true;
		});
	}

	@Override
	public boolean isThumbnailSelected() {
		return reminderDelete.isSelected();
	}

	@Override
	public void resetThumbnail() {
		motionReminder.transitionToStart();
		reminderDelete.hideCircle();
	}

	@Override
	public void selectThumbnail() {
		motionReminder.transitionToEnd();
		reminderDelete.checkCircle();
	}

	@Override
	public void showThumbnailActive() {
		motionReminder.transitionToEnd();
		reminderDelete.showCircle();
	}

	@Override
	public void showThumbnailSelected() {
		reminderDelete.checkCircle();
	}

	public void setSwitchChecked(boolean isSwitchOn) {
		switch1.setChecked(isSwitchOn);
	}

	/**
	 * Runs for user toggles and also when setSwitchChecked changes the state. When the tag holds
	 * no Reminder, nothing reaches the presenter.
	 */
	@OnCheckedChanged
	public void checkSwitch(CompoundButton button, boolean isChecked) {
		Reminder reminder = (Reminder) itemView.getTag();
		if (reminder != null) {
			presenter.setAlarm(isChecked, reminder.getId());
		}
	}

    /**
     * With the prefix "Work" the title reads "Work - " followed by the formatted days. With an
     * empty prefix only the formatted days show.
     */
    public void setAlarmTitle(String repeatDays) {
		titleAlarm.setText(titlePrefix.isEmpty() ?
				DayOfWeekWidget.formatDays(repeatDays) :
				titlePrefix + " - " + DayOfWeekWidget.formatDays(repeatDays));
    }

    public void setHourText(String hour) {
		txHour.setText(hour);
	}

	/**
	 * Call this before setAlarmTitle, which reads the stored prefix. The text set here is replaced
	 * by the next setAlarmTitle.
	 */
	public void setTitlePrefix(String titlePrefix) {
		this.titlePrefix = titlePrefix;
		if (!titlePrefix.isEmpty()) {
			titleAlarm.setText(String.format("%s - ", titlePrefix));
		}
	}

	@OnClick ()
	public void onClick(View view) {
		// A click on the circle toggles selection. Any other bound view, here the row container,
		// opens the item.
		if  (view.getId() != R.id.selectableReminderView) {
			presenter.getAdapter().onItemClicked(itemView, R.plurals.STRING_PLURAL_TITLE);
		} else {
			presenter.getAdapter().toggleSelection(itemView, R.plurals.STRING_PLURAL_TITLE);
        }
	}

	@Override
	public void setDeleteVisibility(int visible) {
		reminderDelete.setVisibility(visible);
	}

	public void bindPosition(int position) { }

}
