/*
 * Click handler for the adapter's search row: each click builds a new RegionSearchLauncher from
 * the adapter's inflater, app and activity, then shows it with the adapter's location provider and
 * current region id, inside the instrumentation enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionSearchClickListener implements View.OnClickListener {
    final PortalRegionAdapter adapter;

    RegionSearchClickListener(PortalRegionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        RegionSearchLauncher launcher = new RegionSearchLauncher(
                adapter.inflater, adapter.app, adapter.activity);
        launcher.show(adapter.locationProvider, adapter.currentRegionId);
        NBSActionInstrumentation.onClickEventExit();
    }
}
