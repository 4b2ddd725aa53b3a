/*
 * Stand-in for the payment service, which is not rebuilt: a plain screen that takes the order and
 * answers unpaid (RESULT_CANCELED) at once.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ServicePaymentPatternActivity extends Activity {

    /**
     * Puts orderId, price and type in the intent. The answer arrives in the caller's
     * onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, String orderId, String price, String type, int requestCode) {
        Intent intent = new Intent(activity, ServicePaymentPatternActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("price", price);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Only the price extra is read; orderId and type are not used here.
        text.setText("支付服务不可用：¥" + getIntent().getStringExtra("price"));
        setContentView(text);
        // The result is set before finish, so the caller always receives RESULT_CANCELED with no
        // data.
        setResult(RESULT_CANCELED);
        finish();
    }
}
