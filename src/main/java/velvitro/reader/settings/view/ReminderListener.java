/*
 * Callbacks a reminder list uses to report a chosen reminder and whether the list is empty.
 */
package velvitro.reader.settings.view;

public interface ReminderListener {
    void onReminderSelected(int idReminder);
    void onEmptyStateChanged(boolean isEmpty);
}
