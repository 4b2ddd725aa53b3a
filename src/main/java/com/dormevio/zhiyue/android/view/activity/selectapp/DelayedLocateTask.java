/*
 * Posted by LocateCallback after a retry request; it loads the app list with the lbs the activity
 * holds at run time and does not locate again.
 */
package com.dormevio.zhiyue.android.view.activity.selectapp;

class DelayedLocateTask implements Runnable {

    final LocateCallback callback;

    DelayedLocateTask(LocateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadAppList(callback.activity.lbs);
    }

}
