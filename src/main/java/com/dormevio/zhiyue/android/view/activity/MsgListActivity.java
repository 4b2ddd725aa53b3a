/*
 * Launches the message list screen for one notice, putting the msgId and reportType into the
 * Intent's extras.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The messages of one notice (msgId) of the message center, of the report type.
 * Target of a screen outside this part: it is started with the extras msgId, reportType, and shows nothing here.
 */
public class MsgListActivity extends Activity {

    public static void start(Activity activity, String msgId, String reportType) {
        activity.startActivity(new Intent(activity, MsgListActivity.class)
                .putExtra("msgId", msgId).putExtra("reportType", reportType));
    }
}
