/*
 * Shows a confirm dialog naming the order's customer from the "name" entry of the order data.
 * Confirming calls makeVip, which asks the server to set the order's customer as a member and
 * reports the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Asks the shop owner whether to make the order's customer a member of the shop; once the server
 * has done so the callback hears that the order changed.
 */
public class VipDialog {

    public interface VipDialogCallbackType {
        void onOrderChanged();
    }

    final Activity activity;
    final OrderOrderMeta order;
    final VipDialogCallbackType callback;

    public VipDialog(Activity activity, OrderOrderMeta order, VipDialogCallbackType callback) {
        this.activity = activity;
        this.order = order;
        this.callback = callback;
    }

    public void show() {
        // The dialog text is order_vip_content with the name formatted in; only the OK button's
        // click leads on to makeVip.
        DialogUtils.showConfirmDialog(activity, activity.getLayoutInflater(), activity.getString(R.string.order_vip_title),
                activity.getString(R.string.order_vip_content, order.getData().get("name")),
                activity.getString(R.string.btn_ok), true, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        makeVip();
                    }
                });
    }

    void makeVip() {
        new AsyncQueryTask<ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = ((ZhiyueApplication) activity.getApplication()).getZhiyueModel()
                        .setOrderVip(order.getOrderId());
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ActionMessage>() {
            @Override
            public void handle(Exception e, ActionMessage message, int count) {
                // Success needs both no exception and code 0; only then is the order change
                // reported, so the caller can reload it.
                if (e == null && message.getCode() == 0) {
                    callback.onOrderChanged();
                } else {
                    // The failure text is action_fail followed directly by the exception message,
                    // or by the server's message when the reply has a non-zero code. For example,
                    // code 3 with the message "X" gives action_fail plus "X".
                    Toast.makeText(activity, activity.getString(R.string.action_fail)
                            + (e != null ? e.getMessage() : message.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }
}
