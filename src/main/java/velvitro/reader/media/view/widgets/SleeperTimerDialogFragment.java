/*
 * Builds a list dialog of off, six minute choices and end of chapter, and reports the pick to a
 * listener as milliseconds, where 0 and -1 are the codes for off and end of chapter. updateTimer
 * stores the time left and retitles an open dialog. The title is also computed when the dialog is
 * created, so state set earlier shows at once.
 */
package velvitro.reader.media.view.widgets;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import es.velvitro.mirasur.R;

/**
 * The sleep timer's choices: off, a number of minutes (added to the time left), or the end of the
 * chapter. Its title shows the time left.
 */
public class SleeperTimerDialogFragment extends DialogFragment {
    public static final long TIMER_CANCEL = 0L;
    /**
     * Negative, so it cannot clash with a real duration; every minute choice gives a positive
     * value.
     */
    public static final long TIMER_END_OF_CHAPTER = -1L;
    private static final String ARG_MODE = "mode";
    private static final int[] MINUTES = {5, 10, 15, 30, 45, 60};

    public interface SleepTimerListener {
        void onSleepTimerSelected(long millis);
    }

    private SleepTimerListener listener;
    private boolean endOfChapter;
    private long remainingMs;

    public static SleeperTimerDialogFragment newInstance(int mode) {
        SleeperTimerDialogFragment fragment = new SleeperTimerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SleepTimerListener listener) {
        this.listener = listener;
    }

    public void showTimerDialog(FragmentManager fragmentManager) {
        // Avoids a second show while the fragment is already added, which the fragment manager
        // would reject with an exception.
        if (!isAdded()) {
            show(fragmentManager, "sleep_timer");
        }
    }

    public void updateTimer(boolean endOfChapter, long remainingMs) {
        this.endOfChapter = endOfChapter;
        this.remainingMs = remainingMs;
        // Before the dialog exists there is nothing to retitle; onCreateDialog reads the stored
        // values instead.
        if (getDialog() != null) {
            getDialog().setTitle(title());
        }
    }

    public void resetTimer() {
        updateTimer(false, 0);
    }

    private String title() {
        if (endOfChapter) {
            return getString(R.string.sleep_timer_end_of_chapter);
        }
        // Rounds up to whole minutes: 61000 ms gives ceil(1.0167) = 2, so a part of a minute shows
        // as one more.
        return remainingMs > 0
                ? getString(R.string.sleep_timer_left, (int) Math.ceil(remainingMs / 60000.0))
                : getString(R.string.sleep_timer_title);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Two more slots than MINUTES: index 0 is off and the last index is end of chapter.
        String[] options = new String[MINUTES.length + 2];
        options[0] = getString(R.string.sleep_timer_off);
        for (int i = 0; i < MINUTES.length; i++) {
            options[i + 1] = getString(R.string.sleep_timer_minutes, MINUTES[i]);
        }
        options[options.length - 1] = getString(R.string.sleep_timer_end_of_chapter);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title())
                .setItems(options, (dialog, which) -> {
                    if (listener == null) {
                        return;
                    }
                    if (which == 0) {
                        listener.onSleepTimerSelected(TIMER_CANCEL);
                    } else if (which == options.length - 1) {
                        listener.onSleepTimerSelected(TIMER_END_OF_CHAPTER);
                    } else {
                        // Item which maps to MINUTES[which - 1]; for example, which 3 is 15
                        // minutes, and 15 * 60000L = 900000 ms, with the long literal keeping the
                        // product a long.
                        listener.onSleepTimerSelected(MINUTES[which - 1] * 60000L);
                    }
                })
                .create();
    }
}
