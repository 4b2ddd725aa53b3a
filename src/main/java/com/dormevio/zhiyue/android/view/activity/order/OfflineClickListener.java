/*
 * Takes the activity's current product offline when its button is tapped. A product that is not
 * editable only gets the can-not-pin notice. Otherwise a one-entry map from its id to its item id
 * goes to setProductsOffline with the flag true and an OfflineCallback holding the tapped view.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class OfflineClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListAdapter adapter;

    OfflineClickListener(ShopProductListActivity.ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (!adapter.activity.currentProduct.isProductEditable()) {
            adapter.activity.showNotice(R.string.product_can_not_pin);
            // Each branch signals the exit itself, so either path closes the instrumentation once.
            NBSActionInstrumentation.onClickEventExit();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(adapter.activity.currentProduct.getId(), adapter.activity.currentProduct.getItemId());
            new ProductActionExecutor(((ZhiyueApplication) adapter.activity.getApplicationContext()).getZhiyueModel())
                    .setProductsOffline(map, true, new OfflineCallback(this, view));
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
