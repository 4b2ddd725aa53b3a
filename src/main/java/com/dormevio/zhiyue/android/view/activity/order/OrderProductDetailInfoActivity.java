package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

/** The page of a product (item) of the shop. */
public class OrderProductDetailInfoActivity extends Activity {

    public static void start(Activity activity, String itemId, boolean isPreview, boolean fromEdit) {
        activity.startActivity(new Intent(activity, OrderProductDetailInfoActivity.class)
                .putExtra("itemId", itemId).putExtra("isPreview", isPreview).putExtra("fromEdit", fromEdit));
    }
}
