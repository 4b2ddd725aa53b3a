/*
 * Dialog click handler that starts selection of the parent row listener's region by calling
 * RegionQueryTask.selectRegion with its id and the parent's selectListener, inside the
 * instrumentation calls.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmRegionVipClickListener implements DialogUtils.DialogClickListener {
    final PortalRegionItemClickListener parent;
    final RegionQueryTask selector;

    ConfirmRegionVipClickListener(PortalRegionItemClickListener parent,
                                  RegionQueryTask selector) {
        this.parent = parent;
        this.selector = selector;
    }

    @Override
    public void onClick(View button) {
        NBSActionInstrumentation.onClickEventEnter(button, this);
        // parent.region is read at click time rather than stored here, so the request always
        // reflects the parent's current region.
        selector.selectRegion(parent.region.getId(), parent.selectListener);
        NBSActionInstrumentation.onClickEventExit();
    }
}
