package velvitro.reader.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import androidx.browser.customtabs.CustomTabsIntent;

import es.velvitro.mirasur.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velvitro.reader.base.view.App;
import velvitro.reader.reader.navigationBar.view.settings.ReaderTheme;
import velvitro.reader.utils.logging.ErrorLogger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.text.StringSubstitutor;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import retrofit2.HttpException;

import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;
import zendesk.messaging.MessagingConfiguration;

/**
 * Central utility class for the ebook reader application.
 * Provides formatting, device detection, theming, and general helper utilities.
 */
public class ReaderUtils {
    private static HashMap<String, String> isoCodeMap;
    private static HashMap<String, String> krsErrorMessages;
    private static String userAgent;

    // --- Device & System Detection ---

    /**
     * Returns the device's Android ID.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the device name in a readable format (manufacturer + model, capitalized).
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // When the model string already starts with the manufacturer, the manufacturer is not
        // repeated. This comparison is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public static int getDevicePadding() {
        return isTabletDevice() ? 48 : 18;
    }

    /**
     * Returns true if the device is supported.
     */
    public static boolean isSupportedDevice() {
        return DeviceInfo.isSupported();
    }

    /**
     * Returns true if running on an ARC (Android Runtime for Chrome) device.
     */
    public static boolean isArcDevice(Context context) {
        return context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public static boolean isSpecialDevice() {
        return Build.PRODUCT.contains("FOCUS") || Build.DISPLAY.contains("OFRead") || Build.MANUFACTURER.contains("Boyue");
    }

    public static boolean isTabletDevice() {
        return App.getAppContext().getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isSevenInchDevice() {
        return App.getAppContext().getResources().getBoolean(R.bool.isSevenInch);
    }

    public static boolean isTalkBackEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // TalkBack is inferred from touch exploration being on, not just from accessibility being
        // enabled.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    public static String getUserAgent() {
        // The user agent is cached after the first non-empty lookup, which avoids repeated WebView
        // queries.
        if (userAgent == null || userAgent.isEmpty())
            userAgent = WebSettings.getDefaultUserAgent(App.getAppContext());

        return userAgent;
    }

    // --- Date & Time Formatting ---

    /**
     * Converts a compact date string (yyyyMMdd) to the app's display format.
     */
    public static String formatCompactDate(String dateString) {
        SimpleDateFormat formatFrom = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat formatTo = App.getDateFormat();

        try {
            Date date = formatFrom.parse(dateString);
            return formatTo.format(date);
        } catch (ParseException e) {
            return dateString;
        }
    }

    /**
     * Formats a date as "dd MMM yyyy" in GMT.
     */
    public static String formatDateGmt(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(millis);
    }

    /**
     * Formats a timestamp as "dd MMM yyyy - HH:mm" in the default time zone.
     */
    public static String formatDateTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy - HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(millis);
    }

    /**
     * Formats a date in ISO format (YYYY-MM-DD) to DD/MM/YYYY.
     */
    public static String reformatIsoDate(String dateString) {
        SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatTo = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date date = formatFrom.parse(dateString);
            return formatTo.format(date);
        } catch (ParseException e) {
            return dateString;
        }
    }

    public static String formatDateRelative(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        long dateTimestamp = 0L;
        long currentTimestamp = 0L;

        try {
            // If parsing fails, both timestamps stay 0. The difference is then 0, so the days-ago
            // branch is taken with a timestamp of 0.
            dateTimestamp = simpleDateFormat.parse(dateString).getTime();
            currentTimestamp = System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Uses the display format even when parsing above failed, because formatCompactDate
        // returns the input unchanged on a ParseException.
        String formattedResult = formatCompactDate(dateString);

        // Relative suffixes are added only above API level 22. Older devices get the plain
        // formatted date.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            // Anything under a week old gets a days-ago suffix. A future date gives a negative
            // difference, which also passes this check.
            if((currentTimestamp - dateTimestamp) < DateUtils.WEEK_IN_MILLIS){
                return formattedResult + " - " + DateFormatter.formatDaysAgo(dateTimestamp);
            }
            // Checked only after the seven-day test fails, so this branch covers from one week up
            // to eight weeks.
            if((currentTimestamp - dateTimestamp) < 8 * DateUtils.WEEK_IN_MILLIS){
                return formattedResult + " - " + DateFormatter.formatWeeksAgo(dateTimestamp);
            }
        }

        return formattedResult;
    }

    /**
     * Formats a timestamp as time (HH:mm).
     */
    public static String formatHourMinute(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(millis);
    }

    /**
     * Formats milliseconds as a localized duration string.
     */
    public static String formatDurationLocalized(long millis) {
        // Integer division drops sub-second milliseconds. For example, 3723999 ms becomes 3723 s,
        // giving hh=1, mm=2, ss=3.
        millis /= 1000; //seconds
        int hh = (int) (millis / 3600);
        // The hours are not wrapped at 24, so the minutes come from total minutes modulo 60. For
        // example, 3723 s is 62 min, and 62 % 60 = 2.
        int mm = (int) ((millis / 60) % 60);
        int ss = (int) (millis % 60);

        // The FORMAT_HOUR resource must contain the literal tokens HH, mm and ss. Each token is
        // replaced with a two-digit, zero-padded value in the device locale.
        return App.getAppString(R.string.FORMAT_HOUR).replace("HH", String.format(Locale.getDefault(), "%02d", hh))
                .replace("mm", String.format(Locale.getDefault(), "%02d", mm))
                .replace("ss", String.format(Locale.getDefault(), "%02d", ss));
    }

    /**
     * Formats milliseconds as a human-readable hours/minutes string for statistics.
     */
    public static String formatHourStatistics(long millis) {
        millis /= 1000; //seconds
        int hh = (int) (millis / 3600);
        int mm = (int) ((millis / 60) % 60);

        // Unlike formatDurationLocalized, no zero padding is applied, and seconds are dropped. For
        // example, 3723000 ms gives "1" and "2".
        return App.getAppString(R.string.FORMAT_HOUR_STATISTICS).replace("HH", String.valueOf(hh))
                .replace("mm", String.valueOf(mm));
    }

    /**
     * Formats milliseconds as a duration string (HH:mm:ss or mm:ss).
     */
    public static String formatDuration(long durationMs) {
        long durationSecs = durationMs / 1000;
        int hh = (int) (durationSecs / 3600);
        int mm = (int) ((durationSecs / 60) % 60);
        int ss = (int) (durationSecs % 60);

        String formattedDuration;
        // The hours field appears only when at least one full hour has passed. For example, 59:59
        // stays mm:ss, and 3600000 ms becomes "01:00:00".
        if (hh > 0) {
            // Locale.ROOT keeps ASCII digits regardless of the device language.
            formattedDuration = String.format(Locale.ROOT, "%02d:%02d:%02d", hh, mm, ss);
        } else {
            formattedDuration = String.format(Locale.ROOT, "%02d:%02d", mm, ss);
        }

        return formattedDuration;
    }

    public static String getCurrentMonthYear() {
        try {
            Date currentDate = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy",
                    new Locale(UserPreferences.getInstance().getLanguageCode()));
            return ReaderUtils.capitalizeFirst(sdf.format(currentDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTimezoneOffsetLabel() {
        int offset = getTimezoneOffsetSeconds();

        if (offset >= 0) {
            // Integer division truncates toward zero, so half-hour zones lose their minutes. For
            // example, +19800 s (5.5 h) gives "+5", and -12600 s gives "-3".
            return "+" + offset / 3600;
        } else {
            return String.valueOf(offset / 3600);
        }
    }

    public static int getTimezoneOffsetSeconds() {
        TimeZone timeZone = TimeZone.getDefault();

        // getOffset at the current instant includes daylight saving time, so the result can change
        // across the year for the same zone.
        return timeZone.getOffset(new Date().getTime()) / 1000;
    }

    // --- Calendar & Localization ---

    /**
     * Returns an array of weekday names starting from Monday (full format, capitalized).
     */
    public static String[] getFullWeekDayNames() {
        DateFormat dayFormat = new SimpleDateFormat("EEEE");
        Calendar calendar = Calendar.getInstance();
        // Setting the first day of the week before DAY_OF_WEEK keeps the jump to Monday within a
        // Monday-based week. The loop then always starts on a Monday and walks seven consecutive
        // days.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        String days[] = new String[7];
        for (int i = 0; i < 7; i++) {
            days[i] = capitalizeFirst(dayFormat.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }

        return days;
    }

    /**
     * Returns an array of abbreviated weekday names starting from Monday (first two chars, capitalized).
     */
    public static String[] getShortWeekDayNames() {
        DateFormat dayFormat = new SimpleDateFormat("EEE");
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        String days[] = new String[7];
        for (int i = 0; i < 7; i++) {
            // Keeps only the first two characters of the short day name. This assumes every
            // locale's abbreviation has at least two characters, otherwise substring throws.
            days[i] = capitalizeFirst(dayFormat.format(calendar.getTime())).substring(0,2);
            calendar.add(Calendar.DATE, 1);
        }

        return days;
    }

    /**
     * Returns the KRS error message for the given KRS error code.
     */
    public static String getKrsErrorMessage(String krsCode) {
        // The map is built lazily on first use and reads the strings once. Later locale changes
        // are not reflected until the process restarts.
        if (krsErrorMessages == null) {
            krsErrorMessages = new HashMap<>();
            krsErrorMessages.put("KRS-1", App.getAppString(R.string.KB_LOGIN_ERROR_KRS1));
            krsErrorMessages.put("KRS-2", App.getAppString(R.string.KB_LOGIN_ERROR_KRS2));
            krsErrorMessages.put("KRS-3", App.getAppString(R.string.KB_LOGIN_ERROR_KRS3));
            krsErrorMessages.put("KRS-4", App.getAppString(R.string.KB_LOGIN_ERROR_KRS4));
            krsErrorMessages.put("KRS-5", App.getAppString(R.string.KB_LOGIN_ERROR_KRS5));
        }

        // Returns null for any code other than KRS-1 to KRS-5.
        return krsErrorMessages.get(krsCode);
    }

    // --- Text Formatting & Manipulation ---

    /**
     * Converts a string to a URL slug (lowercase, hyphens, no accents/special chars).
     */
    static String toSlug(String input) {
        // Whitespace becomes a hyphen before normalization. NFD then splits accented letters into
        // a base letter plus a combining mark, and the mark is removed by the [^\w-] filter. For
        // example, "Café Olé" becomes "cafe-ole".
        String nowhitespace = Pattern.compile("[\\s]").matcher(input).replaceAll("-");
        String normalized = Normalizer.normalize(nowhitespace, Normalizer.Form.NFD);
        Pattern slugCharRegex = Pattern.compile("[^\\w-]");
        String slug = slugCharRegex.matcher(normalized).replaceAll("");
        return slug.toLowerCase();
    }

    /**
     * Capitalizes the first character of each word in the string.
     */
    private static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str))
            return str;

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();

        for (char c : arr) {
            // A word starts after whitespace, but capitalization waits for the first letter. For
            // example, "3m corp" becomes "3M Corp".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * A catalogue text as a row shows it: its HTML entities and tags read as text, trimmed; none
     * gives an empty text.
     */
    public static String formatText(String text) {
        return text == null ? "" : android.text.Html.fromHtml(text).toString().trim();
    }

    /**
     * Capitalizes the first character of the string.
     */
    public static String capitalizeFirst(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Replaces {key} placeholders in the string with values from the map.
     */
    public static String fillTemplate(String template, Map<String, String> values) {
        return StringSubstitutor.replace(template, values, "{", "}");
    }

    /**
     * Returns the first URL-like part of the text, or the text itself if none is found.
     */
    public static String extractUrl(String text) {
        Matcher matcher = Pattern.compile("\\b(?:https?://)?(?:(?i:[a-z]+\\.)+)[^\\s,]+\\b").matcher(text);
        return matcher.find() ? matcher.group(0) : text;
    }

    /**
     * Removes accents/diacritics from the string.
     */
    public static String removeAccents(String input) {
        if (input == null) return "";
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        // NFD decomposition must come first. Only then are accents separate combining marks that
        // this class can remove.
        return normalized.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    /**
     * Returns a SpannableStringBuilder with the given color applied to the input text.
     */
    public static SpannableStringBuilder colorText(String text, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        sb.setSpan(fcs, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Strips a trailing '[' or '(' character from the string if present.
     */
    public static String stripTrailingBracket(String entry) {
        if (entry == null || entry.isEmpty()) {
            return entry;
        }

        String stripped = "";
        int lastIndex = entry.length() - 1;

        // Only a single trailing "[" or "(" is removed. Any spaces before it are kept.
        if (entry.substring(lastIndex).equals("[") || entry.substring(lastIndex).equals("(")) {
            stripped = entry.substring(0, lastIndex);
        } else {
            stripped = entry;
        }

        return stripped;
    }

    /**
     * Base64-encodes the input string.
     */
    public static String base64Encode(String stringToEncode) {
        byte[] encodedBytes = Base64.encode(stringToEncode.getBytes(), Base64.DEFAULT);
        return new String(encodedBytes, StandardCharsets.UTF_8);
    }

    /**
     * Converts density-independent pixels (dp) to pixels.
     */
    public static float dpToPixels(final float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                App.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * Converts density-independent pixels (dp) to actual pixels.
     */
    public static int getDensityPixels(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Parses a string to an integer, returning 0 on failure.
     */
    public static int parseIntOrZero(String txt) {
        int ret = 0;
        try {
            ret = Integer.parseInt(txt);
        } catch (NumberFormatException ex) {
        }
        return ret;
    }

    /**
     * Removes every non-digit character from the string and returns
     * the remaining digits as an integer, or 0 if no digits are found.
     */
    public static int parseDigits(String text) {
        // All non-digits are dropped, so "a1-2b3" gives 123. Digit strings past Integer.MAX_VALUE
        // throw a NumberFormatException.
        String digits = text != null ? text.replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Returns the display name of the language for the given ISO 639-2/B/T code.
     */
    public static String getLanguageDisplayName(String isoCode) {
        String code = normalizeLanguageCode(isoCode);
        String language = capitalizeFirst(new Locale(code).getDisplayLanguage());

        // If the Locale has no display name for the code, getDisplayLanguage returns the code
        // itself, so the lengths match and the original isoCode is returned. For example, "ger"
        // maps to "deu" and displays as "German" or "Alemán", depending on the locale.
        if (language.length() != isoCode.length())
            return language;
        else
            return isoCode;
    }

    /**
     * Normalizes non-standard ISO 639-2 bibliographic codes to ISO 639-3 codes.
     */
    private static String normalizeLanguageCode(String isoCode) {
        // The map is filled once. The mis and und entries are localized display strings rather
        // than codes, so they are resolved in the app language active at first call.
        if (isoCodeMap == null) {
            isoCodeMap = new HashMap<>();
            isoCodeMap.put("alb", "sqi"); //Albanian
            isoCodeMap.put("arm", "hye"); //Armenian
            isoCodeMap.put("baq", "eus"); //Basque
            isoCodeMap.put("tib", "bod"); //Tibetan
            isoCodeMap.put("bur", "mya"); //Burmese
            isoCodeMap.put("cze", "ces"); //Czech
            isoCodeMap.put("chi", "zho"); //Chinese
            isoCodeMap.put("wel", "cym"); //Welsh
            isoCodeMap.put("ger", "deu"); //German
            isoCodeMap.put("dut", "nld"); //Dutch
            isoCodeMap.put("gre", "ell"); //Greek
            isoCodeMap.put("per", "fas"); //Persian
            isoCodeMap.put("fre", "fra"); //French
            isoCodeMap.put("ice", "isl"); //Icelandic
            isoCodeMap.put("geo", "kat"); //Georgian
            isoCodeMap.put("mac", "mkd"); //Macedonian
            isoCodeMap.put("mao", "mri"); //Maori
            isoCodeMap.put("may", "msa"); //Malay
            isoCodeMap.put("rum", "ron"); //Romanian
            isoCodeMap.put("slo", "slk"); //Slovak
            isoCodeMap.put("mis", App.getAppString(R.string.ISO_CODE_MIS)); //Uncoded languages
            isoCodeMap.put("und", App.getAppString(R.string.ISO_CODE_UND)); //Undetermined
        }

        // Codes without an entry pass through unchanged.
        return isoCodeMap.get(isoCode) != null ? isoCodeMap.get(isoCode) : isoCode;
    }

    // --- Networking & General Utilities ---

    /**
     * Returns true if a network connection is available.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no network, which is handled before
        // isConnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns the URL used to log in with the current token.
     */
    public static String getTokenLoginUrl() {
        return UserPreferences.getInstance().getConfiguration().getBaseUrl() + "auth/tokenin/"
                + UserPreferences.getInstance().getOtkToken() + "?app=android";
    }

    /**
     * Returns true if the data partition has more free space than the given number of bytes.
     */
    public static boolean hasEnoughStorage(final long requiredSpace) {
        final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The long multiplication avoids int overflow on large partitions. The check is strict, so
        // requiring exactly the available bytes returns false.
        final long availableSpace = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

        return requiredSpace < availableSpace;
    }

    /**
     * Hides the currently focused keyboard.
     */
    public static void hideKeyboard() {
        // Nothing happens without a current activity or a focused view.
        if (App.getCurrentActivity() != null) {
            View v = App.getCurrentActivity().getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) App.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static CustomTabsIntent.Builder createCustomTabsBuilder(){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setCloseButtonIcon(BitmapUtils.loadBitmapFromResource(App.getAppContext(), R.drawable.i_close_white));
        builder.setToolbarColor(ContextCompat.getColor(App.getCurrentActivity(),R.color.app_color));
        builder.setStartAnimations(App.getAppContext(), R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(App.getAppContext(), R.anim.slide_in_left, R.anim.slide_out_right);

        return builder;
    }

    // --- File System Operations ---

    /**
     * Recursively deletes a file or directory.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        ReaderUtils.deleteContents(fileOrDirectory);
        // The delete result is ignored, so a failed deletion is silent.
        fileOrDirectory.delete();
    }

    /**
     * Recursively deletes the contents of a directory.
     */
    public static void deleteContents(File dir) {
        // listFiles can return null on an I/O error or missing permission, which is checked before
        // iterating. Children are deleted before their parent, because a directory must be empty
        // to be deleted.
        if (dir != null && dir.isDirectory() && dir.listFiles() != null)
            for (File file : dir.listFiles())
                ReaderUtils.deleteRecursively(file);
    }

    /**
     * Searches the app directory recursively for a file named as the given path's last part.
     */
    public static File findFile(String path) {
        try {
            for (File file : FileUtils.listFiles(StorageUtils.getAppDirectory(), null, true)) {
                // This matches by name only, so the first file found with the path's file name
                // wins. The order depends on FileUtils traversal, and any exception ends the search
                // with null.
                if (new File(path).getName().equals(file.getName())) {
                    return file;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Formats a file size in bytes to a human-readable string with unit (B, kB, MB, etc.).
     */
    public static String formatFileSize(final long bytes) {

        // Zero and negative sizes return "0" without a unit. This also keeps log10 away from a
        // non-positive argument.
        if (bytes <= 0)
            return "0";

        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // digitGroups is the power of 1024 below bytes. For example, 1536 gives
        // log10(1536)/log10(1024) ≈ 1.06, which becomes 1, so the result is 1536/1024 = "1.5 kB".
        // Values of 1024^5 or more would index past "TB".
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));

        // The "#,##0.#" pattern keeps at most one decimal and groups thousands. For example, 1000
        // bytes stays in group 0 and prints "1,000 B".
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    // --- Application & Feature Information ---

    /**
     * Returns the ranking title from configuration, falling back to the given resource.
     */
    public static String getRankingTitle(String key, int resId, Context context, boolean onlyTitle) {
        String menuTitle;
        if (onlyTitle) {
            // With onlyTitle set, the plain menuTitle setting is used. Otherwise, key is looked up
            // in the moreInformation JSON, and a missing key or invalid JSON falls back to the
            // resource.
            menuTitle = UserPreferences.getInstance().getConfiguration().getSetting("ranking", "menuTitle");
        } else {
            String moreInformation = UserPreferences.getInstance().getConfiguration().getSetting("ranking", "moreInformation");
            try {
                JSONObject options = new JSONObject(moreInformation);
                menuTitle = options.get(key).toString();
            } catch (JSONException e) {
                return context.getString(resId);
            }
        }

        // An empty configured title also falls back to the resource string.
        return menuTitle.isEmpty() ? context.getString(resId) : menuTitle;
    }

    /**
     * Returns true if every key of the JSON object, except "id", is a declared field of the class.
     */
    public static boolean hasAllFields(JSONObject json, Class<?> elementClass) {
        if(json == null || elementClass == null || json.names() == null)
            return false;

        for (int i = 0; i < json.names().length(); i++) {
            try {
                final String key = json.names().get(i).toString();

                // "id" is skipped in any letter case. Any other key must match a field declared
                // directly on elementClass; inherited fields are not found by getDeclaredField.
                if(!key.equalsIgnoreCase("id"))
                    elementClass.getDeclaredField(key);
            } catch (NoSuchFieldException | JSONException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shares the app via the intent chooser.
     */
    public static void shareApp(Context context) {

        String appName = context.getString(R.string.app_name_branding);
        String downloadUrl = "https://play.google.com/store/apps/details?id=com.example.reader\n\n";

        String shareMsgDescription = String.format(context.getString(R.string.STRING_SHARED_MSG_DESCRIPTION), appName);
        String textToShare = shareMsgDescription + downloadUrl;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);

        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)));
    }

    /**
     * Opens the Zendesk chat support screen.
     */
    public static void openChatSupport() {
        ChatConfiguration chatConfiguration = ChatConfiguration.builder()
                .withPreChatFormEnabled(true)
                .withOfflineFormEnabled(true)
                .withAgentAvailabilityEnabled(true)
                .build();

        MessagingConfiguration.Builder builder = MessagingActivity.builder();
        builder.withEngines(ChatEngine.engine());
        builder.show(App.getCurrentActivity(), chatConfiguration);
    }

    /**
     * Returns whether the package is installed and enabled.
     */
    public static boolean isPackageEnabled(String packageName) {
        try {
            // getPackageInfo is called first so that an uninstalled package raises
            // NameNotFoundException and returns false.
            App.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return App.getAppContext().getPackageManager().getApplicationInfo(packageName, 0)
                    .enabled;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // --- Theming & UI Helpers ---

    /**
     * Returns the alpha component from a color resource.
     */
    public static float getAlphaFromColor(@ColorRes int colorRes) {
        String color = App.getAppString(colorRes);

        // The resource string is expected as #AARRGGBB when longer than six characters. Characters
        // 1–2 are then the alpha pair, and shorter strings are treated as fully opaque.
        if (color.length() > 6) {
            return ColorParser.hexToAlpha(color.substring(1, 3).toUpperCase());
        } else {
            return ColorParser.hexToAlpha("FF");
        }
    }

    /**
     * Converts a color resource to a hex string (#RRGGBB).
     */
    public static String colorToHex(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(App.getCurrentActivity(), colorRes);
        // Masking with 0x00FFFFFF drops the alpha byte, so the result is always six hex digits.
        int rgb = 0x00FFFFFF & color;
        return String.format("#%06X", rgb);
    }

    /**
     * Converts a color resource with alpha to a hex string (#AARRGGBB).
     */
    public static String colorToHexWithAlpha(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(App.getCurrentActivity(), colorRes);
        // %08x keeps all eight digits, alpha first and in lowercase. For example, opaque red gives
        // "#ffff0000".
        return String.format("#%08x", color);
    }

    /**
     * Extracts only the color hex portion (last 6 chars) from a color resource.
     */
    public static String getColorHexSuffix(@ColorRes int colorRes) {
        String color = App.getAppString(colorRes);

        // The last six characters are taken, so "#80FF0000" gives "#FF0000", dropping the alpha
        // value.
        if (color.length() > 6)
            return "#" + color.substring(color.length() - 6);
        else
            return "#" + color;
    }

    /**
     * Returns the query parameters of a URI as a map.
     */
    public static Map<String, String> getQueryParams(Uri uri) {
        Map<String, String> queryParams = new LinkedHashMap<>();

        // LinkedHashMap keeps the URI's parameter order. For repeated names, getQueryParameter
        // returns only the first value.
        for (String name : uri.getQueryParameterNames()) {
            queryParams.put(name, uri.getQueryParameter(name ));
        }
        return queryParams;
    }

    /**
     * Applies a color filter to all compound drawables (start, top, end, bottom) of the given TextView.
     */
    public static void tintDrawables(AppCompatTextView appCompatTextView, int colorRes) {
        Drawable[] compoundDrawables = appCompatTextView.getCompoundDrawables();

        // getCompoundDrawables returns left, top, right, bottom. Empty slots are null and are
        // skipped.
        for (Drawable drawable : compoundDrawables)
            if (drawable != null)
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(appCompatTextView.getContext(),
                        colorRes), PorterDuff.Mode.SRC_IN));
    }

    /**
     * Returns a HTML page with the font styles and CSS
     * @param html The HTML string
     * @return A HTML page
     */
    public static String buildHtmlPage(String html) {
        String bodyBgColor = colorToHex(R.color.color_03);
        String bodyFontColor = colorToHex(R.color.text_color_default);
        String linkFontColor = colorToHex(R.color.app_color);
        // The html argument is inserted as-is into the body. The colors come from the current
        // activity, so one must be available.
        return "<html>" +
                    "<head>" +
                        "<style>" +
                            "body {" +
                                "    background-color: " + bodyBgColor + ";\n" +
                                "    color: " + bodyFontColor + "\n" +
                            "}" +
                            "a {" +
                            "    color: " + linkFontColor + "\n" +
                            "}" +
                        "</style>" +
                    "</head>" +
                    "<body>" + html + "</body>" +
                "</html>";
    }

    public static String buildThemedHtmlPage(String html, ReaderTheme theme) {
        String bodyBgColor = theme.getBackgroundColor();
        String bodyFontColor = theme.getTextColor();
        String linkFontColor = colorToHex(R.color.app_color);
        return "<html>" +
                "<head>" +
                "<style>" +
                "body {" +
                "    background-color: " + bodyBgColor + ";\n" +
                "    color: " + bodyFontColor + "\n" +
                "}" +
                "a {" +
                "    color: " + linkFontColor + "\n" +
                "}" +
                "</style>" +
                "</head>" +
                "<body>" + html + "</body>" +
                "</html>";
    }

    /**
     * Checks if a string contains an image source
     * @param str The string to check
     * @return true if it contains an image source, false otherwise
     */
    public static boolean containsImageSource(String str) {
        boolean hasImgElement = false;

        // A bare network URL is treated as not containing an image tag.
        if(ReaderUtils.isNetworkUrl(str))
            return false;

        try {
            Element body = Jsoup.parse(str).body();
            if (body.childrenSize() > 0) {
                // Only the first matched element is checked, and the result is true only if it has
                // a src attribute.
                hasImgElement = body.child(0).hasAttr("src");
            }
        } catch (IndexOutOfBoundsException ignored) {
        }

        return hasImgElement;
    }

    public static String extractImageSource(String str) {
        String source = "";

        // The string is parsed a second time here, so the cost of parsing is paid twice.
        if(containsImageSource(str))
            source = Jsoup.parse(str).body().child(0).attr("src");

        return source;
    }

    /**
     * Checks whether a string is a network URL
     * @param str The string to check
     * @return true if it is a network URL, false otherwise
     */
    public static boolean isNetworkUrl(String str) {
        return URLUtil.isNetworkUrl(str);
    }

    /**
     * Reads the content of an input stream as a string
     * @param stream The input stream to read
     * @return The content of the input stream as a string, or an empty string if an IOException occurs
     */
    public static String readStream(InputStream stream) {
        try {
            // The stream is decoded as UTF-8. Any read error yields an empty string instead of
            // throwing.
            return IOUtils.toString(stream, "UTF-8");
        } catch (IOException ignored) {
            return "";
        }
    }

    public static boolean isVelvitroAppVariant(){
        return App.getAppContext().getPackageName().contains("velvitro.bibliotheek")
                || App.getAppContext().getPackageName().contains("velvitro.vakantiebieb")
                || App.getAppContext().getPackageName().contains("velvitro.kbpre");
    }

    public static boolean hasSingleWord(String text){
        String[] parts = text.split(" ");
        String word1 = "";
        String word2 = "";

        // Empty parts from repeated spaces are skipped. Only spaces split words, so "a\tb" counts
        // as one word.
        for(String part: parts)
            if(!part.isEmpty())
                if(word1.isEmpty())
                    word1 = part;
                else if(word2.isEmpty())
                    word2 = part;

        return !word1.isEmpty() && word2.isEmpty();
    }

    /**
     * Creates a throwable with a single stack frame for the given location and logs the error message.
     */
    public static Throwable wrapThrowable(Throwable originalThrowable, Class type, String methodName,
                                          String message, int line) {

        // A new Throwable is built from the message only, so the original cause and stack trace
        // are not carried over.
        Throwable throwable = new Throwable(originalThrowable.getMessage());

        throwable.setStackTrace(new StackTraceElement[]{});
        if(throwable.getCause() != null)
            throwable.getCause().setStackTrace(new StackTraceElement[]{});

        StackTraceElement stackTraceElement =
                new StackTraceElement(type.getName(), methodName, "", line);

        // Reporting then shows a single frame, built from the given class, method and line.
        throwable.setStackTrace(new StackTraceElement[]{stackTraceElement});
        if(throwable.getCause() != null)
            throwable.getCause().setStackTrace(new StackTraceElement[]{stackTraceElement});

        // An empty message is replaced with the HTTP error body for HttpException, or with the
        // localized message otherwise. An IOException while reading the body keeps the empty
        // message.
        if(message.isEmpty()) {
            try {
                message = originalThrowable instanceof HttpException
                        ? ((HttpException)originalThrowable).response().errorBody().string()
                        : originalThrowable.getLocalizedMessage();
            } catch (IOException ignored) {
            }
        }

        ErrorLogger.log(message);

        return throwable;
    }
}
