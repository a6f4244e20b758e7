package com.photo.app.util;

import java.util.Locale;

/**
 * Text formats for file details.
 */
public final class FormatUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FormatUtil() {
    }

    /** A byte count as text, e.g. "512 B", "12.3 KB", "4.0 MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size;
        int unit = 0;
        // Stops at TB, so larger sizes show as many TB. For example, 1536 gives "1.5 KB" and
        // 5,242,880 gives "5.0 MB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
