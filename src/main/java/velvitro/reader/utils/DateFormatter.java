package velvitro.reader.utils;

import android.text.format.DateUtils;

/**
 * Relative dates ("3 days ago", "2 weeks ago") in the device language.
 */
class DateFormatter {

    static String formatDaysAgo(long timestamp) {
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    static String formatWeeksAgo(long timestamp) {
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.WEEK_IN_MILLIS).toString();
    }
}
