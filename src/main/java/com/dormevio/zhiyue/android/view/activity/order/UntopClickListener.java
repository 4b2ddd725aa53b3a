/*
 * Un-pins the activity's current product within the activity's itemId by calling setProductTop
 * with the flag false. The UntopCallback it passes holds the tapped view for relabelling.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UntopClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListAdapter adapter;

    UntopClickListener(ShopProductListActivity.ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        new ProductActionExecutor(((ZhiyueApplication) adapter.activity.getApplicationContext()).getZhiyueModel())
                .setProductTop(adapter.activity.itemId, adapter.activity.currentProduct.getId(), false, new UntopCallback(this, view));
        NBSActionInstrumentation.onClickEventExit();
    }
}
