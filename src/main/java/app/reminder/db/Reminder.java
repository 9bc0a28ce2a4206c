package app.reminder.db;

/**
 * A reading reminder: its title, the time of day it rings (from the time in milliseconds), the
 * weekdays it repeats on ("0:2:4", Monday first) and whether its alarm is on (a row of the Reminder
 * table).
 */
public class Reminder {
    /**
     * 0 until inserted; the database assigns the id.
     */
    private int id;
    private String title;
    /**
     * Scheduling uses only the hour and minute, in the device's time zone.
     */
    private long time;
    /**
     * Empty means no weekdays, so the reminder never rings.
     */
    private String repeat = "";
    private boolean active;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
