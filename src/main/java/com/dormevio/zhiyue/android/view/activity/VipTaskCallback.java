/*
 * Implements VipActionTask.Callback for ShareActivity. When the VIP task check reports it is done,
 * the share screen is finished.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.view.activity.vip.VipActionTask;

/** Closes the share screen once the VIP task check after the share is done. */
class VipTaskCallback implements VipActionTask.Callback {
    final ShareActivity activity;

    VipTaskCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked() {
        activity.finish();
    }
}
