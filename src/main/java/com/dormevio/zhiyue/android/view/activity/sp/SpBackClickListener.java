/*
 * Click handler for the item's control on the map page that either closes the page or forwards to
 * the detail page, depending on a flag in the page's launching intent. Every value forwarded,
 * except the item id, is read from that intent at click time; the id comes from the item captured
 * at construction.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SpBackClickListener implements View.OnClickListener {
    final SpMapDetailActivity activity;
    final SpItem item;

    SpBackClickListener(SpMapDetailActivity activity, SpItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the instrumentation agent, and the exit
        // call is reached only if nothing between them throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Closes the map page unless it was asked to open the detail page
        if (!SpMapDetailActivity.shouldOpenDetail(this.activity.getIntent())) {
            this.activity.finish();
        } else {
            // The category, extra, map mode and type list are handed on unchanged from the intent
            // that started the map page, and the last flag is false.
            SpDetailActivity.startFromMap(this.activity.getActivity(), SpMapDetailActivity.getCatId(this.activity.getIntent()), this.item.getId(), SpMapDetailActivity.getDetailExtra(this.activity.getIntent()), SpMapDetailActivity.isMapMode(this.activity.getIntent()), SpMapDetailActivity.getTypeList(this.activity.getIntent()), false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
