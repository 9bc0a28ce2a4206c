/*
 * Stand-in for the audiobook vendor's engine (io.audioengine.mobile), which no registry serves:
 * an event of its playback, with the chapter (from 0) and the position in it (ms) when it
 * happened. Only the members the app calls.
 */
package io.audioengine.mobile;

public class PlaybackEvent {
    public static final int PLAYBACK_STARTED = 1;
    public static final int PLAYBACK_PAUSED = 2;
    public static final int CHAPTER_CHANGED = 3;
    public static final int PLAYBACK_ENDED = 4;
    public static final int ERROR = 5;

    public final int code;
    public final int chapter;
    public final long position;

    public PlaybackEvent(int code, int chapter, long position) {
        this.code = code;
        this.chapter = chapter;
        this.position = position;
    }
}
