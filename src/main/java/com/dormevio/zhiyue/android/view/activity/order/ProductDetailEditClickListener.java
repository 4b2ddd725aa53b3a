/*
 * Opens the product edit screen from a product action popup. The screen is filled with the item,
 * shop and product fields held by the popup's outer object, which is then dismissed.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.order.ProductActionDialog.OrderActionPopup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductDetailEditClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The second argument is null and the flag is true, both fixed values. Every other
        // argument is read from popupHolder.outer as it stands at click time.
        OrderProductDetailEditActivity.start(popupHolder.outer.activity, null, popupHolder.outer.itemId, popupHolder.outer.shopId, popupHolder.outer.shopName, popupHolder.outer.productTitle, popupHolder.outer.productPrice,
                popupHolder.outer.productImage, popupHolder.outer.productDesc, true, 1);
        // Dismissing after the start call closes the popup once the edit screen has been
        // requested.
        popupHolder.outer.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    final OrderActionPopup popupHolder;

    ProductDetailEditClickListener(OrderActionPopup popupHolder) {
        this.popupHolder = popupHolder;
    }
}
