/*
 * When run, attaches the host activity from getActivity() to the application, which is cast to
 * ZhiyueApplication.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.ZhiyueApplication;

class FixNavStartRunnable implements Runnable {

    final FixNavActivity activity;

    FixNavStartRunnable(FixNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ZhiyueApplication) activity.getApplication()).attachActivity(activity.getActivity());
    }

}
