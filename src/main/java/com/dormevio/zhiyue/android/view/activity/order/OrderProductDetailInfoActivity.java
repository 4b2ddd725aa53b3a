/*
 * Only a launcher appears here: start opens the product page with its item id and two flags, and
 * waits for no result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

/**
 * The page of a product (item) of the shop.
 * Target of a screen outside this part: it shows nothing here. It is started with
 * the extras itemId, isPreview, fromEdit.
 */
public class OrderProductDetailInfoActivity extends Activity {

    public static void start(Activity activity, String itemId, boolean isPreview, boolean fromEdit) {
        // putExtra returns the Intent, which is why the three extras can be chained onto the new
        // intent.
        activity.startActivity(new Intent(activity, OrderProductDetailInfoActivity.class)
                .putExtra("itemId", itemId).putExtra("isPreview", isPreview).putExtra("fromEdit", fromEdit));
    }
}
