/*
 * Opens ProductRecommendActivity when tapped, passing the host from adapter.activity.getActivity()
 * and the current product's id.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListAdapter adapter;

    RecommendClickListener(ShopProductListActivity.ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The product is read at tap time, so it is whichever product is current then.
        ProductRecommendActivity.start(adapter.activity.getActivity(), adapter.activity.currentProduct.getId());
        NBSActionInstrumentation.onClickEventExit();
    }
}
