/*
 * Answers a login prompt for FixNavActivity. A successful login passes the Bundle captured at
 * construction to restoreState; otherwise onLoginCancelled is called.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.os.Bundle;

import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

class FixNavLoginResultListener implements ConfirmDialog.ConfirmListener {

    final Bundle savedState;
    final FixNavActivity activity;

    FixNavLoginResultListener(FixNavActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public void onLoginResult(boolean isLogin) {
        if (isLogin) {
            activity.restoreState(savedState);
        } else {
            activity.onLoginCancelled();
        }
    }

}
