package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.d_2;

import es.velvitro.mirasur.R;

/**
 * Wires the reminder fields and the add button; strings are resolved once at bind time.
 */
public class SettingsReminderFragment_ViewBinding implements Unbinder {
  public SettingsReminderFragment_ViewBinding(SettingsReminderFragment target, View source) {
    target.rwReminder = d_2.f(source, R.id.rwReminder, "field 'rwReminder'",
        RecyclerView.class);
    target.mAppCompatTextView = d_2.f(source, R.id.text_empty_message,
        "field 'mAppCompatTextView'", AppCompatTextView.class);
    // Bound as a plain View, so any view type can serve as the empty-state container.
    target.mReminderEmpty = d_2.e(source, R.id.reminder_empty, "field 'mReminderEmpty'");
    View view;
    view = d_2.e(source, R.id.floatingActionButton, "method 'clickFloatingButton'");
    // The add button click is routed to clickFloatingButton; the id must exist in the layout or
    // the lookup fails.
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.clickFloatingButton();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleApp = res.getString(R.string.READING_REMINDERS_TITLE);
    target.mEmptyLabel = res.getString(R.string.STRING_REMINDERS_LABEL_EMPTY);
  }
}
