/*
 * Posted 2000 ms after a location failure: closes the failure message dialog, then has the
 * activity show its location-failed state.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Dialog;

class DismissRetryRunnable implements Runnable {
    final RegionLocationCallback parent;
    final Dialog dialog;

    DismissRetryRunnable(RegionLocationCallback parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        parent.activity.showLocationFailed();
    }
}
