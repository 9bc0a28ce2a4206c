package velvitro.reader.media.view.widgets;

/**
 * What the player's controls ask of the screen's presenter: jumps, chapters, bookmarks, the sleep
 * timer, the speed and whether the content under an overlay is read out.
 */
public interface PlayerActions {
    /** Moves the position by seconds (negative goes back). */
    void skipBy(long seconds);

    void nextChapter();

    void previousChapter();

    void showChapters();

    void showBookmarkDialog();

    void showSleepTimerDialog();

    /**
     * A playback-rate multiplier, such as 1.25 from the content controller.
     */
    void setSpeed(float speed);

    /**
     * false hides the content from accessibility services while an overlay covers it.
     */
    void setContentAccessible(boolean accessible);
}
