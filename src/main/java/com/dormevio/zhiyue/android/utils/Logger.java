/*
 * Static pass-throughs to android.util.Log, with each level mapped to the Log method of the same
 * name.
 */
package com.dormevio.zhiyue.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, Throwable t) {
        // String.valueOf turns a null throwable into "null", so the message passed to Log is never
        // null.
        Log.e(tag, String.valueOf(t), t);
    }
}
