/*
 * Confirms and performs deleting one order. The delete button's DeleteOrderClickListener is
 * expected to call deleteOrder, and cancel closes the screen through CloseActivityClickListener.
 * deleteOrder runs removeOrder inside an AsyncQueryTask and hands the result to
 * DeleteOrderResultCallback; showNotice gives those package listeners access to the activity's
 * notice.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderRemoveMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

/** Asks whether to delete the order (its id is the "itemId" extra); deleted, it closes with RESULT_OK. */
public class OrderDeleteActivity extends FrameActivity {

    public static void start(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(activity, OrderDeleteActivity.class);
        // The order id travels under the key "itemId", so whatever reads it back must use that
        // same key.
        intent.putExtra("itemId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setContentView(R.layout.order_delete);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.order_delete_title);
        findViewById(R.id.btn_order_delete).setOnClickListener(new DeleteOrderClickListener(this));
        findViewById(R.id.btn_order_delete_cancel).setOnClickListener(new CloseActivityClickListener(this));
    }

    /**
     * This package-visible wrapper lets the listeners and callbacks outside the class show a
     * message through notice.
     */
    void showNotice(int resId) {
        notice(resId);
    }

    void deleteOrder(final String orderId, final String type) {
        new AsyncQueryTask<OrderRemoveMeta>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                // The order id and type are passed to removeOrder unchanged, and whatever it
                // returns is handed to DeleteOrderResultCallback.
                result.result = ((ZhiyueApplication) getApplication()).getZhiyueModel().removeOrder(orderId, type);
            }
        }.setCallback(new DeleteOrderResultCallback(this)).execute();
    }
}
