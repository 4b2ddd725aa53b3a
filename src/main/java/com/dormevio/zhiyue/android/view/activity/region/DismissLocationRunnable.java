/*
 * Timeout step posted by onLocating: closes the locating dialog and loads nearby regions from
 * whatever lbs currently holds.
 */
package com.dormevio.zhiyue.android.view.activity.region;

class DismissLocationRunnable implements Runnable {
    final RegionLocationCallback parent;

    DismissLocationRunnable(RegionLocationCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        parent.activity.loadNearRegions(parent.activity.lbs);
    }
}
