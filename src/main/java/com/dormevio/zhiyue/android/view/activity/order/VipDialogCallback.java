/*
 * Reacts when the VIP dialog reports an order change by raising the activity's changedCount and
 * reloading the order list. It reaches the activity through the listener that opened the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.view.activity.vip.VipDialog.VipDialogCallbackType;

class VipDialogCallback
        implements VipDialogCallbackType {

    @Override
    public void onOrderChanged() {
        vipDialogClick.holder.outer.changedCount++;
        vipDialogClick.holder.outer.refreshOrders();
    }

    final VipDialogClickListener vipDialogClick;

    VipDialogCallback(VipDialogClickListener vipDialogClick) {
        this.vipDialogClick = vipDialogClick;
    }
}
