/*
 * Opens the detail of a placed order. Both start overloads build the same intent through intent(),
 * with the order id and the side (type) as extras; one waits for a result and the other does not.
 * startDetail is the no-result form, fixed to the customer side.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

/**
 * The detail of a placed order, as the shop (type 1) or the customer (type 0) sees it.
 * Target of a screen outside this part: it is started with the extras orderId, type, and shows nothing here.
 */
public class OrderPlacedDetailActivity extends Activity {

    public static void start(Activity activity, String orderId, int type, int requestCode) {
        activity.startActivityForResult(intent(activity, orderId, type), requestCode);
    }

    public static void start(Activity activity, String orderId, int type) {
        activity.startActivity(intent(activity, orderId, type));
    }

    /** The customer's view of the order. */
    public static void startDetail(Activity activity, String orderId) {
        // This uses the overload without a request code, so the caller's onActivityResult is never
        // called when the detail closes.
        start(activity, orderId, OrderPlacedListActivity.TYPE_MINE);
    }

    private static Intent intent(Activity activity, String orderId, int type) {
        Intent intent = new Intent(activity, OrderPlacedDetailActivity.class);
        intent.putExtra("orderId", orderId);
        // type uses the same values as OrderPlacedListActivity.TYPE_MINE and TYPE_SHOP.
        intent.putExtra("type", type);
        return intent;
    }
}
