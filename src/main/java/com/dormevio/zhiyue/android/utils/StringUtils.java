/*
 * Null-tolerant string checks, plus one price format offered under three names.
 */
package com.dormevio.zhiyue.android.utils;

import java.text.DecimalFormat;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(String s) {
        // trim removes leading and trailing characters up to the space character, so " \t" counts
        // as blank, and so does null.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean equals(String a, String b) {
        // null equals only null; anything else is compared with String.equals.
        return a == null ? b == null : a.equals(b);
    }

    /** Two decimals at most, trailing zeros dropped: 12.5f gives "12.5", 3f gives "3". */
    public static String formatPrice(float price) {
        // The pattern "0.##" keeps at least one integer digit, so 0.5f gives "0.5" and not ".5". A
        // new DecimalFormat is made on each call, because DecimalFormat is not thread-safe.
        return new DecimalFormat("0.##").format(price);
    }

    public static String formatFloat(float value) {
        return formatPrice(value);
    }

    public static String toPriceString(float price) {
        return formatPrice(price);
    }
}
