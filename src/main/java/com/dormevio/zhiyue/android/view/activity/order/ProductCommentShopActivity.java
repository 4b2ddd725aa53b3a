/*
 * Launch helper for the comment screen. It builds an explicit intent with the order id and the
 * products serialized to JSON by ObjectSerializer, then starts it for a result under the caller's
 * request code. If serialization throws SerializeException, the stack trace is printed and the
 * screen is still started, only without the products extra.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.api.client.exception.SerializeException;
import com.dormevio.zhiyue.android.utils.JsonHelper.ObjectSerializer;

import java.util.List;

/**
 * The customer's comment on the products of an order; the products come as JSON.
 * Target of a screen outside this part: it is started with the extras orderId, products, and shows nothing here.
 */
public class ProductCommentShopActivity extends Activity {

    public static void start(Activity activity, String orderId, List products, int requestCode) {
        Intent intent = new Intent(activity, ProductCommentShopActivity.class);
        intent.putExtra("orderId", orderId);
        try {
            intent.putExtra("products", ObjectSerializer.toJson(products));
        } catch (SerializeException e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
