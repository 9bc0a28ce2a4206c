/*
 * Connects the add-reminder form to SettingsAddReminderFragment. It stores the time picker, day
 * widget and name field in the fragment's fields, and routes the save and cancel buttons to
 * clickSave and clickCancel.
 */
package velvitro.reader.settings.view;

import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.settings.view.widget.DayOfWeekWidget;

public class SettingsAddReminderFragment_ViewBinding implements Unbinder {
  public SettingsAddReminderFragment_ViewBinding(final SettingsAddReminderFragment target, View source) {
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.dayWidget = Utils.findRequiredViewAsType(source, R.id.dayWidget, "field 'dayWidget'", DayOfWeekWidget.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", AppCompatEditText.class);
    View view;
    // The save and cancel buttons are looked up only to attach listeners and are kept in no field.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'clickSave'");
    // Debouncing drops a second tap that arrives before the first is handled, so a double tap does
    // not run clickSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'clickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
