/*
 * Receives the order returned by confirmShopOrder for ConfirmShopClickListener. onResult hides the
 * header spinner, re-enables the clicked button and dismisses the holder's progress dialog. It
 * then either shows the failure text or raises changedCount, reloads the orders and shows the
 * shop-confirmed notice. The result arrives already typed as OrderOrderMeta, so no cast is
 * involved.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.async.OrderAsyncTask.OrderCallback;

class ConfirmShopCallback
        implements OrderCallback {

    @Override
    public void onBegin() {
        this.confirmShopClick.holder.outer.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(Exception exception, OrderOrderMeta order) {
        this.confirmShopClick.holder.outer.findViewById(R.id.header_progress).setVisibility(View.GONE);
        view.setEnabled(true);
        if (confirmShopClick.holder.progressDialog != null) {
            confirmShopClick.holder.progressDialog.dismiss();
        }
        // A non-zero code fails even without an exception. The message is built by concatenation:
        // the failure text, then the exception text if any, then the order's message, or nothing
        // when order is null.
        if (exception != null || order == null || order.getCode() != 0) {
            String message = confirmShopClick.holder.outer.getString(R.string.action_fail);
            if (exception != null) {
                message += exception.getMessage();
            }
            message += (order != null ? order.getMessage() : "");
            confirmShopClick.holder.outer.noticeMessage(message);
        } else {
            confirmShopClick.holder.outer.changedCount++;
            confirmShopClick.holder.outer.refreshOrders();
            confirmShopClick.holder.outer.notice(R.string.order_confirmed_shop_text);
        }
    }

    final ConfirmShopClickListener confirmShopClick;
    final View view;

    ConfirmShopCallback(ConfirmShopClickListener confirmShopClick, View view) {
        this.confirmShopClick = confirmShopClick;
        this.view = view;
    }
}
