package com.dormevio.zhiyue.android.view.activity.order;

/** The detail of a placed order. */
public class OrderPlacedDetailActivity extends android.app.Activity {

    public static void start(android.app.Activity activity, String orderId, int type) {
        activity.startActivity(new android.content.Intent(activity, OrderPlacedDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("type", type));
    }

    public static void startDetail(android.app.Activity activity, String orderId) {
        activity.startActivity(new android.content.Intent(activity, OrderPlacedDetailActivity.class)
                .putExtra("orderId", orderId));
    }
}
