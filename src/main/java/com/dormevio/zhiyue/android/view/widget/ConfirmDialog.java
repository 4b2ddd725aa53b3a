/*
 * Holds only the listener through which the sign-in confirmation reports whether the user is
 * signed in.
 */
package com.dormevio.zhiyue.android.view.widget;

/** The sign-in confirmation: its listener hears whether the user ended up signed in. */
public class ConfirmDialog {

    public interface ConfirmListener {
        void onLoginResult(boolean isLogin);
    }
}
