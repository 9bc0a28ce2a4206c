/*
 * Connects SettingsReminderFragment's fields and click handler to its inflated view, and detaches
 * them again. The constructor fills the list, empty-message and empty-state views, wires the
 * floating button to clickFloatingButton and reads the two strings. unbind clears the three views
 * and the button listener, and may run only once.
 */
package velvitro.reader.settings.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class SettingsReminderFragment_ViewBinding implements Unbinder {
  private SettingsReminderFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewFloatingActionButton;

  public SettingsReminderFragment_ViewBinding(final SettingsReminderFragment target, View source) {
    this.target = target;
    target.rwReminder = Utils.findRequiredViewAsType(source, R.id.rwReminder, "field 'rwReminder'",
        RecyclerView.class);
    target.mAppCompatTextView = Utils.findRequiredViewAsType(source, R.id.text_empty_message,
        "field 'mAppCompatTextView'", AppCompatTextView.class);
    target.mReminderEmpty = Utils.findRequiredView(source, R.id.reminder_empty, "field 'mReminderEmpty'");
    View view;
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "method 'clickFloatingButton'");
    viewFloatingActionButton = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a fast double tap calls clickFloatingButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFloatingButton();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleApp = res.getString(R.string.READING_REMINDERS_TITLE);
    target.mEmptyLabel = res.getString(R.string.STRING_REMINDERS_LABEL_EMPTY);
  }

  @Override
  public void unbind() {
    SettingsReminderFragment target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rwReminder = null;
    target.mAppCompatTextView = null;
    target.mReminderEmpty = null;

    // Removing the listener stops the button from calling into a fragment whose views were
    // cleared.
    viewFloatingActionButton.setOnClickListener(null);
    viewFloatingActionButton = null;
  }
}
