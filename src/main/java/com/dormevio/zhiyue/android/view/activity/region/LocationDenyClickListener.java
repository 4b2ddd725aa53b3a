/*
 * Handles the deny button of the location prompt over PortalRegionListActivity. It reloads the
 * region list with load(false) and then clears the pending-prompt flag for this device, so the
 * prompt counts as answered.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Preferences;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Counterpart of LocationAllowClickListener: reloads with load(false), and records for this device
 * that the prompt is answered but location use stays off.
 */
@NBSInstrumented
class LocationDenyClickListener implements DialogUtils.DialogClickListener {
    final PortalRegionListActivity activity;
    final Preferences prefs;

    LocationDenyClickListener(PortalRegionListActivity activity, Preferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View button) {
        NBSActionInstrumentation.onClickEventEnter(button, this);
        // The reload is started before either preference write, as in the allow listener.
        activity.load(false);
        prefs.setLocationPromptPending(((ZhiyueApplication) activity.getApplication()).getDeviceIdentifier(), false);
        // Passing false here is the only stored difference from the allow listener.
        prefs.setLocationEnabled(((ZhiyueApplication) activity.getApplication()).getDeviceIdentifier(), false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
