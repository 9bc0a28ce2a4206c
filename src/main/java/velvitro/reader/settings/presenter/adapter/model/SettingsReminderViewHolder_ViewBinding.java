/*
 * Wires a reminder row's layout to SettingsReminderViewHolder. It finds and casts the hour text,
 * title, switch, selectable circle and motion layout into the holder's fields, and forwards switch
 * changes to checkSwitch. Clicks on the circle and on the row container both go to the single
 * onClick method, which tells them apart by view id.
 */
package velvitro.reader.settings.presenter.adapter.model;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.SelectableCircle;

public class SettingsReminderViewHolder_ViewBinding implements Unbinder {
  public SettingsReminderViewHolder_ViewBinding(final SettingsReminderViewHolder target, View source) {
    View view;
    target.txHour = Utils.findRequiredViewAsType(source, R.id.txHour, "field 'txHour'", TextView.class);
    target.titleAlarm = Utils.findRequiredViewAsType(source, R.id.titleAlarm, "field 'titleAlarm'", AppCompatTextView.class);
    // One lookup serves both the field and the listener, so the quoted text names both in the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.switch1, "field 'switch1' and method 'checkSwitch'");
    target.switch1 = Utils.castView(view, R.id.switch1, "field 'switch1'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkSwitch(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectableReminderView, "field 'reminderDelete' and method 'onClick'");
    target.reminderDelete = Utils.castView(view, R.id.selectableReminderView, "field 'reminderDelete'", SelectableCircle.class);
    // The debouncing listener drops a repeat click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.motionReminder = Utils.findRequiredViewAsType(source, R.id.motion_reminder, "field 'motionReminder'", MotionLayout.class);
    // The container only carries a click handler and is kept in no field.
    view = Utils.findRequiredView(source, R.id.container_list_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
