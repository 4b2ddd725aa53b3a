/*
 * Click handler on a product row that opens ShopProductApplyClipActivity for the product currently
 * selected in the list's activity. It passes that product's id, the activity's clip id, a fixed 3,
 * and whether the product type equals 2.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ApplyClipClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListHolder holder;

    ApplyClipClickListener(ShopProductListActivity.ProductListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // selectedProduct must be non-null when this runs, because its id and type are read
        // without a check.
        ShopProductApplyClipActivity.start(holder.activity.getActivity(),  holder.activity.selectedProduct.getId(), holder.activity.clipId,
                3, holder.activity.selectedProduct.getType() == 2);
        NBSActionInstrumentation.onClickEventExit();
    }
}
