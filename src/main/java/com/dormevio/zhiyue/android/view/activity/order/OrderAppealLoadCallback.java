/*
 * Receives the order loaded for OrderCustomerAppealActivity. On success it stores the order on the
 * activity before calling initView, so initView sees orderMeta already set.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.async.ProductApi;

class OrderAppealLoadCallback implements ProductApi.OrderCallback {
    final OrderCustomerAppealActivity activity;

    OrderAppealLoadCallback(OrderCustomerAppealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onOrderLoaded(Exception e, OrderOrderMeta orderOrderMeta) {
        if (e == null && orderOrderMeta != null) {
            activity.orderMeta = orderOrderMeta;
            activity.initView();
        }else{
            ToastUtils.showError(activity.getActivity(), e);
        }
    }
}
