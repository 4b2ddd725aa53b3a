/*
 * Dialog click handler that asks RegionQueryTask to select the region held by the row listener it
 * was built with, and passes along that listener's selectListener, all inside the instrumentation
 * enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmRegionAppChangeClickListener implements DialogUtils.DialogClickListener {
    final PortalRegionItemClickListener parent;
    final RegionQueryTask selector;

    ConfirmRegionAppChangeClickListener(PortalRegionItemClickListener parent,
                                        RegionQueryTask selector) {
        this.parent = parent;
        this.selector = selector;
    }

    @Override
    public void onClick(View button) {
        NBSActionInstrumentation.onClickEventEnter(button, this);
        // The region is read from the parent when the click happens, not when this handler is
        // built, so the id sent is whatever region the parent holds at that moment.
        selector.selectRegion(parent.region.getId(), parent.selectListener);
        NBSActionInstrumentation.onClickEventExit();
    }
}
