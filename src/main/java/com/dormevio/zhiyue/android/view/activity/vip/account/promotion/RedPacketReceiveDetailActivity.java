/*
 * Its start helper opens this screen with the packet's id under the extra key redPacketId, without
 * asking for a result, so the caller hears nothing back.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account.promotion;

import android.app.Activity;
import android.content.Intent;

/**
 * Who received the red packet, and how much.
 * Target of a screen outside this part: it is started with the extras redPacketId, and shows nothing here.
 */
public class RedPacketReceiveDetailActivity extends Activity {

    public static void start(Activity activity, String redPacketId) {
        activity.startActivity(new Intent(activity, RedPacketReceiveDetailActivity.class)
                .putExtra("redPacketId", redPacketId));
    }
}
