package velvitro.reader.utils;

import java.util.Locale;

/**
 * Figures as the screens write them.
 */
public class FormatUtils {

    /**
     * A file size in bytes as B, KB, MB or GB with one decimal, e.g. 1536 gives "1.5 KB".
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Stops at GB: 2 TB shows as "2048.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes get no decimal: 512 gives "512 B". The decimal separator follows the device
        // locale.
        return unit == 0 ? size + " B" : String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }
}
