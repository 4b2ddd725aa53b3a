/*
 * Shows short toasts; every overload ends in show(Context, String), and resource ids are first
 * turned into text with context.getString.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // getString throws Resources.NotFoundException for an unknown id.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showError(Context context, Exception e) {
        // A null exception shows an empty toast; otherwise the toast shows the exception's
        // message, which may itself be null.
        show(context, e == null ? "" : e.getMessage());
    }
}
