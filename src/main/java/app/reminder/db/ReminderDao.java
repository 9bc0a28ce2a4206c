package app.reminder.db;

import java.util.List;

/**
 * The reading reminders kept on this device.
 */
public interface ReminderDao {
    /**
     * Returns the new row's id.
     */
    long insert(Reminder reminder);

    void update(Reminder reminder);

    void delete(Reminder reminder);

    /**
     * Null when no reminder has that id.
     */
    Reminder findById(int id);

    List<Reminder> getAll();
}
