/*
 * Pins the activity's current product within the activity's itemId. It calls setProductTop with
 * the flag true and a TopCallback that keeps the tapped view, so its label can change once the
 * result arrives.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TopClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListAdapter adapter;

    TopClickListener(ShopProductListActivity.ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        new ProductActionExecutor(((ZhiyueApplication) adapter.activity.getApplicationContext()).getZhiyueModel())
                .setProductTop(adapter.activity.itemId, adapter.activity.currentProduct.getId(), true, new TopCallback(this, view));
        NBSActionInstrumentation.onClickEventExit();
    }
}
