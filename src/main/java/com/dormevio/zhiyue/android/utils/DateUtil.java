/*
 * Formats millisecond times as text in the device's default time zone.
 */
package com.dormevio.zhiyue.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    /** "yyyy-MM-dd" of a time in milliseconds. */
    public static String formatDate(long millis) {
        // Creates a new formatter on each call because SimpleDateFormat is not thread-safe. millis
        // 0 gives "1970-01-01" in UTC.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm" of a time in milliseconds. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
