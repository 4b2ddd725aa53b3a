/*
 * Only a launcher appears here. start packs the group-buy order's id, status, tag name and two int
 * flags as extras and starts the screen for a result under the caller's request code.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

/**
 * The orders of one group buy; isGroupStatus and isAction are as the order carries them.
 * Target of a screen outside this part: it shows nothing here. It is started with
 * the extras orderId, status, tagName, isGroupStatus, isAction.
 */
public class OrderGroupProductOrderListActivity extends Activity {

    public static void start(Activity activity, String orderId, String status, String tagName, int isGroupStatus,
            int isAction, int requestCode) {
        Intent intent = new Intent(activity, OrderGroupProductOrderListActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("status", status);
        intent.putExtra("tagName", tagName);
        // The two flags are stored as int extras, so they must be read back with getIntExtra under
        // the same keys.
        intent.putExtra("isGroupStatus", isGroupStatus);
        intent.putExtra("isAction", isAction);
        activity.startActivityForResult(intent, requestCode);
    }
}
