/*
 * Checks the ReaderUtils helpers. Compact yyyyMMdd dates are formatted with the library's date
 * format held in UserPreferences. Recent dates get a "days ago" or "weeks ago" suffix. Durations
 * switch from mm:ss to hh:mm:ss at one hour, and byte counts become readable sizes. findFile
 * matches a file in the app directory by its whole name.
 */
package velvitro.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import es.velvitro.mirasur.TestSession;
import velvitro.reader.main.model.network.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ReaderUtilsTest {

    @Test
    public void compactDatesShowInTheLibrarysDateFormat() {
        // After a reset, the default format gives day/month/year output.
        TestSession.reopen();
        assertEquals("15/03/2024", ReaderUtils.formatCompactDate("20240315"));
        // Gson builds an AppConfig carrying only dateFormatString, and setParams makes it the
        // format in use.
        UserPreferences.getInstance().setParams(new Gson().fromJson("{\"dateFormatString\":\"yyyy-MM-dd\"}", AppConfig.class));
        assertEquals("2024-03-15", ReaderUtils.formatCompactDate("20240315"));
        // Input that cannot be parsed is returned unchanged.
        assertEquals("not a date", ReaderUtils.formatCompactDate("not a date"));
    }

    @Test
    public void recentDatesGetHowLongAgoTheyWere() {
        TestSession.reopen();
        // The test dates are built in the same compact form the helper accepts, using GMT.
        SimpleDateFormat compact = new SimpleDateFormat("yyyyMMdd");
        compact.setTimeZone(TimeZone.getTimeZone("GMT"));
        // day is 86,400,000 ms. It is a long, so 180 * day = 15,552,000,000 does not overflow int.
        long day = 24 * 3600 * 1000L;
        String threeDaysAgo = compact.format(System.currentTimeMillis() - 3 * day);
        String threeWeeksAgo = compact.format(System.currentTimeMillis() - 21 * day);
        String halfAYearAgo = compact.format(System.currentTimeMillis() - 180 * day);

        // 3 days back gets "3 days ago" and 21 days back gets "3 weeks ago". At 180 days the
        // relative text is just the formatted date with no suffix.
        assertEquals(ReaderUtils.formatCompactDate(threeDaysAgo) + " - 3 days ago", ReaderUtils.formatDateRelative(threeDaysAgo));
        assertEquals(ReaderUtils.formatCompactDate(threeWeeksAgo) + " - 3 weeks ago", ReaderUtils.formatDateRelative(threeWeeksAgo));
        assertEquals(ReaderUtils.formatCompactDate(halfAYearAgo), ReaderUtils.formatDateRelative(halfAYearAgo));
    }

    @Test
    public void durationsAndSizesRead() {
        // 3,599,000 ms is 3599 s, shown as 59:59. 3,600,000 ms reaches one hour, so an hours field
        // appears: 01:00:00.
        assertEquals("59:59", ReaderUtils.formatDuration(3599_000));
        assertEquals("01:00:00", ReaderUtils.formatDuration(3600_000));
        assertEquals("0", ReaderUtils.formatFileSize(0));
        // 1536 bytes is 1.5 times 1024, shown as "1.5 kB".
        assertEquals("1.5 kB", ReaderUtils.formatFileSize(1536));
    }

    @Test
    public void aFileIsFoundByItsWholeName() throws Exception {
        // The file sits directly in the app directory, yet "books/1.epub" finds it, so the lookup
        // goes by file name. "11.epub" ends in "1.epub" but returns null, so only the whole name
        // matches.
        File book = new File(StorageUtils.getAppDirectory(), "1.epub");
        Files.write(book.toPath(), new byte[]{1});
        assertEquals(book, ReaderUtils.findFile("books/1.epub"));
        assertNull(ReaderUtils.findFile("books/11.epub"));
    }
}
