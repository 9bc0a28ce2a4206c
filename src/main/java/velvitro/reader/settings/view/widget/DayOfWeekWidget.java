/*
 * Row of toggleable day buttons for choosing the weekdays a reminder fires on, stored as a
 * colon-separated string of day indexes. The constructor reads a text size from styled attributes
 * and loads short and full weekday names. setDayOfWeek rebuilds the buttons with the matching ones
 * selected, getDaySelected turns the selection back into the string, and formatDays turns such a
 * string into short day names for display.
 */
package velvitro.reader.settings.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import es.velvitro.mirasur.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.StyleableAttrIds;

import velvitro.reader.utils.ReaderUtils;

public class DayOfWeekWidget extends LinearLayout {
    private List<DayToggleButton> dayButtons;
    private String[] dayNames;
    private String[] dayDescriptions;
    private Context context;
    private int textSize;

    public DayOfWeekWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dayButtons = new ArrayList<>();

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttrIds.pairAttrIdsB);
        try {
            // The text size falls back to 16 when the attribute at index 1 is not set.
            textSize = styledAttributes.getInt(1, 16);
            styledAttributes.getBoolean(0, true);
        } finally {
            // recycle sits in finally, so the TypedArray is released even if reading it throws.
            styledAttributes.recycle();
        }

        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Names are loaded only when none are present yet; the full names become each button's
        // content description.
        if (dayNames == null || dayNames.length <= 0) {
            this.dayNames = ReaderUtils.getShortWeekDayNames();
            this.dayDescriptions = ReaderUtils.getFullWeekDayNames();
        }
    }

    /**
     * Maps an index string such as "1:3" to the short names at indexes 1 and 3, each followed by a
     * space. An empty string splits into one empty element, which the check below turns into an
     * empty result; a non-numeric part throws NumberFormatException.
     */
    public static StringBuilder formatDays(String days) {
        String[] arrayDays = days.split(":");
        String[] shortDaysName = ReaderUtils.getShortWeekDayNames();
        StringBuilder stringBuilder = new StringBuilder();

        if (!arrayDays[0].isEmpty()) {
            int count = arrayDays.length;
            for (int i = 0; i < count; i += 1) {
                String day = shortDaysName[Integer.valueOf(arrayDays[i])];
                stringBuilder.append(day + " ");
            }
        }

        return stringBuilder;
    }

    /**
     * All buttons share one 36dp square layout with 4dp side margins. A button is selected when
     * the given string contains its index as text, so "0:2" selects buttons 0 and 2, and null
     * selects none. Calling this again without clearing appends another set of buttons.
     */
    public void populateDays(String daysOfTheWeekToNotify) {
        setWeightSum(7f);

        int idx = 0;
        LayoutParams params = new LayoutParams(ReaderUtils.getDensityPixels(36), ReaderUtils.getDensityPixels(36));
        params.setMargins(ReaderUtils.getDensityPixels(4), 0, ReaderUtils.getDensityPixels(4), 0);
        for (String name : dayNames) {
            DayToggleButton weekButton = new DayToggleButton(context);
            weekButton.setContentDescription(dayDescriptions[idx]);
            weekButton.setTextColor(getResources().getColorStateList(R.color.text_color_widget_day));
            weekButton.setBackground(getResources().getDrawable(R.drawable.background_color_widget_day));
            weekButton.setText(name);
            weekButton.setTextSize(textSize);
            weekButton.setClickable(true);
            weekButton.setGravity(Gravity.CENTER);
            weekButton.setLayoutParams(params);

            if (daysOfTheWeekToNotify != null && daysOfTheWeekToNotify.contains(String.valueOf(idx))) {
                weekButton.setSelected(true);
            }

            dayButtons.add(weekButton);
            addView(weekButton);

            weekButton.setContentDescription(dayDescriptions[idx++]);
        }
    }

    /**
     * Builds the stored form from button order: with buttons 0 and 2 selected the result is "0:2",
     * and with none selected it is the empty string.
     */
    public String getDaySelected() {
        StringBuilder selectedDays = new StringBuilder();
        int i = 0;
        for (DayToggleButton button : dayButtons) {
            if (button.isSelected()) {
                if (selectedDays.length() > 0) {
                    selectedDays.append(":");
                }
                selectedDays.append(i);
            }
            ++i;
        }
        return selectedDays.toString();
    }

    public void setDayOfWeek(String daysOfTheWeekToNotify) {
        // Clears old buttons first, from the view and from the list read by getDaySelected.
        this.removeAllViews();
        dayButtons.clear();
        populateDays(daysOfTheWeekToNotify);
    }
}
