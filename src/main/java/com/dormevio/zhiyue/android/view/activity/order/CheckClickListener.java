/*
 * Toggles one row's checkbox in the product list. Each click flips the Boolean stored for its
 * position in the adapter's selectedMap, then calls refreshChecked with the whole map and the row
 * list.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class CheckClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListAdapter adapter;
    final int position;
    final List items;

    CheckClickListener(ShopProductListActivity.ProductListAdapter adapter, int position, List items) {
        this.adapter = adapter;
        this.position = position;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // toggles the checked state of this row
        if (adapter.selectedMap.get(position).booleanValue()) {
            adapter.selectedMap.put(position, false);
            adapter.refreshChecked(adapter.selectedMap, items);
        } else {
            adapter.selectedMap.put(position, true);
            adapter.refreshChecked(adapter.selectedMap, items);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
