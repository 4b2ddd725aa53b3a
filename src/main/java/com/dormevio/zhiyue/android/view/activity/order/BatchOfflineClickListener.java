/*
 * Takes every checked product in ShopProductListActivity's shared static selection map offline in
 * one request. It first collects the positions whose value is true, then maps each product's id to
 * its item id. The map goes to setProductsOffline with the flag true and a BatchOfflineCallback
 * that updates the screen afterward.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
class BatchOfflineClickListener implements View.OnClickListener {
    final ShopProductListActivity activity;

    BatchOfflineClickListener(ShopProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Positions mapped to false are skipped, so entries for rows that were unchecked again do
        // not count.
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : ShopProductListActivity.selectedPositions.entrySet()) {
            if (entry.getValue()) {
                list.add(entry.getKey());
            }
        }
        // With nothing checked, only the choose-one notice is shown and no request is made.
        if (list.size() > 0) {
            Map<String, String> map = new HashMap<>();
            for (Integer integer : list) {
                String id = activity.productList.get(integer).getId();
                String itemId = activity.productList.get(integer).getItemId();
                // one non-editable product aborts the whole batch
                if (!activity.productList.get(integer).isProductEditable()) {
                    activity.showNotice(R.string.product_can_not_pin);
                    // Exit instrumentation must be signalled before this early return, since the
                    // closing call at the end of the method is skipped.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                map.put(id, itemId);
            }
            new ProductActionExecutor(((ZhiyueApplication) activity.getApplicationContext()).getZhiyueModel())
                    .setProductsOffline(map, true, new BatchOfflineCallback(this));
        } else {
            activity.showNotice(R.string.less_choose_one);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
