/*
 * Puts one off-sale product back on sale when its row button is clicked. The product's id and item
 * id go into a one-entry map, which is passed with false to
 * ProductActionExecutor.setProductsOffline. PutawayResultCallback gets this listener and the
 * clicked view, and handles the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/** The put-on-sale button of a row that is off sale; PutawayResultCallback takes the result. */
@NBSInstrumented
class OnlineProductClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListHolder holder;
    final OrderProductMeta product;

    OnlineProductClickListener(ShopProductListActivity.ProductListHolder holder, OrderProductMeta product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the whole handler, so any early return
        // added here also needs the exit call.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Map<String, String> map = new HashMap<>();
        // The key is the product id and the value is its item id, so one click acts on exactly one
        // product.
        map.put(product.getId(), product.getItemId());
        // The model comes from the holder's activity through its application context, and the cast
        // assumes that application is a ZhiyueApplication.
        new ProductActionExecutor(((ZhiyueApplication) holder.activity.getApplicationContext()).getZhiyueModel())
                .setProductsOffline(map, false, new PutawayResultCallback(this, view));
        NBSActionInstrumentation.onClickEventExit();
    }
}
