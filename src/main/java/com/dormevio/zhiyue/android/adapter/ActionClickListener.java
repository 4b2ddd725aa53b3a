/*
 * Handles a click on an action control in the address panel by submitting the stored action key
 * through the panel's action service. It hands the service a fresh ActionResultCallback tied to
 * this listener, so the reply reaches the panel's listeners.
 */
package com.dormevio.zhiyue.android.adapter;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActionClickListener implements DialogUtils.DialogClickListener {
    final String key;
    final AddressPanel.AddressPanelHandler owner;

    ActionClickListener(AddressPanel.AddressPanelHandler addressPanelHandler, String key) {
        this.owner = addressPanelHandler;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.owner.panel.actionService.submitAction(this.key, new ActionResultCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
