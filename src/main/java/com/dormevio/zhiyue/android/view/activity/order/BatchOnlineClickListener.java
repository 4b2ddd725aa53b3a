/*
 * Puts every checked product back online in one request. The positions marked true in the shared
 * selection map are collected, and each product's id is mapped to its item id. The map goes to
 * setProductsOffline with the flag false and a BatchOnlineCallback.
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
class BatchOnlineClickListener implements View.OnClickListener {
    final ShopProductListActivity activity;

    BatchOnlineClickListener(ShopProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        List<Integer> list = new ArrayList<>();
        // Only entries whose value is true are taken; a position unchecked earlier stays in the
        // map as false.
        for (Map.Entry<Integer, Boolean> entry : ShopProductListActivity.selectedPositions.entrySet()) {
            if (entry.getValue()) {
                list.add(entry.getKey());
            }
        }
        if (list.size() > 0) {
            Map<String, String> map = new HashMap<>();
            for (Integer integer : list) {
                // No editability check is made before adding, so every checked product goes into
                // the request. Two products sharing an id collapse into one map entry.
                map.put(activity.productList.get(integer).getId(), activity.productList.get(integer).getItemId());
            }
            new ProductActionExecutor(((ZhiyueApplication) activity.getApplicationContext()).getZhiyueModel())
                    .setProductsOffline(map, false, new BatchOnlineCallback(this));
        } else {
            // An empty selection shows the choose-one notice and sends nothing.
            activity.showNotice(R.string.less_choose_one);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
