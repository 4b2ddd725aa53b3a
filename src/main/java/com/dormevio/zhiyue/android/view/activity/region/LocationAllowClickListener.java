/*
 * Handles the allow button of the location prompt shown over PortalRegionListActivity. It reloads
 * the region list first and then stores two per-device flags through Preferences.
 * LocationDenyClickListener follows the same steps and differs only in the argument to load and in
 * the stored location flag.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Preferences;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dialog button that reloads the list with load(true), then records for this device that the
 * location prompt is answered and location use is turned on.
 */
@NBSInstrumented
class LocationAllowClickListener implements DialogUtils.DialogClickListener {
    final PortalRegionListActivity activity;
    final Preferences prefs;

    LocationAllowClickListener(PortalRegionListActivity activity, Preferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View button) {
        NBSActionInstrumentation.onClickEventEnter(button, this);
        // The reload is started before the flags are written, so the request runs with the
        // preferences as they were before this answer.
        activity.load(true);
        // Both preference writes are keyed by the application's device identifier, so the stored
        // answer applies per device.
        prefs.setLocationPromptPending(((ZhiyueApplication) activity.getApplication()).getDeviceIdentifier(), false);
        prefs.setLocationEnabled(((ZhiyueApplication) activity.getApplication()).getDeviceIdentifier(), true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
