/*
 * Launch helper: starts the recommend screen with the product id as its only extra. It does not
 * ask for a result, so the caller gets no callback when the screen closes.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

/**
 * Recommending one of the shop's products.
 * Target of a screen outside this part: it is started with the extras productId, and shows nothing here.
 */
public class ProductRecommendActivity extends Activity {

    public static void start(Activity activity, String productId) {
        Intent intent = new Intent(activity, ProductRecommendActivity.class);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }
}
