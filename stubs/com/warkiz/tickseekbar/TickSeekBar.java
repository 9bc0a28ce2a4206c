/*
 * Stand-in for the TickSeekBar widget library (com.warkiz.tickseekbar), which no registry serves:
 * a plain SeekBar that keeps the number of ticks it is given. Only the members the app calls.
 */
package com.warkiz.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TickSeekBar extends SeekBar {

    private int tickCount;

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The count is only kept and no ticks are drawn, while the library's TickSeekBar shows that
     * many tick marks.
     */
    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }
}
