/*
 * Puts the activity's current product back online. A one-entry map from its id to its item id goes
 * to setProductsOffline with the flag false and an OnlineCallback that gets the tapped view.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class OnlineClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListAdapter adapter;

    OnlineClickListener(ShopProductListActivity.ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Map<String, String> map = new HashMap<>();
        // No editability check is made here, so every tap sends a request.
        map.put(adapter.activity.currentProduct.getId(), adapter.activity.currentProduct.getItemId());
        new ProductActionExecutor(((ZhiyueApplication) adapter.activity.getApplicationContext()).getZhiyueModel())
                .setProductsOffline(map, false, new OnlineCallback(this, view));
        ((TextView) view.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_putaway);
        NBSActionInstrumentation.onClickEventExit();
    }
}
