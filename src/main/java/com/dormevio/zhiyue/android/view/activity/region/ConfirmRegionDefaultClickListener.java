/*
 * Dialog click handler that requests selection of the parent row listener's region through
 * RegionQueryTask, and hands over the parent's selectListener, between the instrumentation enter
 * and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmRegionDefaultClickListener implements DialogUtils.DialogClickListener {
    final PortalRegionItemClickListener parent;
    final RegionQueryTask selector;

    ConfirmRegionDefaultClickListener(PortalRegionItemClickListener parent,
                                      RegionQueryTask selector) {
        this.parent = parent;
        this.selector = selector;
    }

    @Override
    public void onClick(View button) {
        NBSActionInstrumentation.onClickEventEnter(button, this);
        // Both the region id and the listener come from the parent at click time, so this handler
        // holds no region state of its own and depends on the parent staying set.
        selector.selectRegion(parent.region.getId(), parent.selectListener);
        NBSActionInstrumentation.onClickEventExit();
    }
}
