/*
 * Collects the checked products of ShopProductListActivity from its static selectedPositions map.
 * It asks ProductActionExecutor to set them as not pinned, passing false, and BatchUntopCallback
 * handles the answer.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Unpins every checked product in one request. Nothing is sent when none is checked or when a
 * checked product is not editable.
 */
@NBSInstrumented
class BatchUntopClickListener implements View.OnClickListener {
    final ShopProductListActivity activity;

    BatchUntopClickListener(ShopProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Map<String, String> map = new HashMap<>();
        // The keys are positions in productList, so a key past the end of that list throws.
        for (Map.Entry<Integer, Boolean> entry : ShopProductListActivity.selectedPositions.entrySet()) {
            if (entry.getValue()) {
                OrderProductMeta product = activity.productList.get(entry.getKey());
                // A single non-editable checked product stops the whole batch before any request
                // is sent; the exit call keeps the NBS enter/exit pair matched on this early
                // return.
                if (!product.isProductEditable()) {
                    activity.showNotice(R.string.product_can_not_pin);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The map is keyed by product id, so two positions holding the same product yield
                // one entry; checked positions 0 and 2, for example, give a two-entry map.
                map.put(product.getId(), product.getItemId());
            }
        }
        if (map.isEmpty()) {
            activity.showNotice(R.string.less_choose_one);
        } else {
            new ProductActionExecutor(((ZhiyueApplication) activity.getApplicationContext()).getZhiyueModel())
                    .setProductsTop(map, false, new BatchUntopCallback(this));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
