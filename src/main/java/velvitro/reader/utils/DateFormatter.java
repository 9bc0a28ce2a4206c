package velvitro.reader.utils;

import android.text.format.DateUtils;

import java.util.Date;

import velvitro.reader.base.view.App;

/**
 * Dates as the app shows them: a day, or relative ("3 days ago", "2 weeks ago") in the device
 * language.
 */
public class DateFormatter {

    /** A day in the app's date format. */
    public static String formatDate(long timestamp) {
        return App.getDateFormat().format(new Date(timestamp));
    }


    /**
     * Measured against now on every call. A day resolution means spans under a day are not shown
     * in hours or minutes.
     */
    static String formatDaysAgo(long timestamp) {
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    /**
     * Same as above, but at week resolution.
     */
    static String formatWeeksAgo(long timestamp) {
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.WEEK_IN_MILLIS).toString();
    }
}
