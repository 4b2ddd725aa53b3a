/*
 * Hands work to the system through the given context or view: dial and openUri parse the string
 * into a Uri and start an implicit intent for it, and every hideSoftInput and hideKeyboard
 * overload ends in the three-argument hideKeyboard, which asks the input method service to close
 * the keyboard of the view's window.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class IntentUtil {
    private IntentUtil() {
    }

    /** Opens the dialer with the number of a "tel:" uri; the user places the call. */
    public static void dial(Context context, String telUri) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
    }

    public static void openUri(Context context, String uri) {
        // ACTION_VIEW lets the system choose the app for the uri; startActivity throws
        // ActivityNotFoundException when no app can handle it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view, view.getContext(), true);
    }

    public static void hideSoftInput(View view, Activity activity, boolean clearFocus) {
        hideKeyboard(view, activity, clearFocus);
    }

    public static void hideKeyboard(View view) {
        hideKeyboard(view, view.getContext(), true);
    }

    public static void hideKeyboard(View view, Context context, boolean clearFocus) {
        // A null view returns here, before the context is read.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to the view's window; flags 0 asks for no special
        // hiding conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // When clearFocus is true, the view also gives up focus, so it no longer holds the cursor
        // once the keyboard is gone.
        if (clearFocus) {
            view.clearFocus();
        }
    }
}
