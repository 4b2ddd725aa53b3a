/*
 * Forwards a click on an address row's detail control to the panel handler's onDetailClick,
 * passing the address captured when the listener was built.
 */
package com.dormevio.zhiyue.android.adapter;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {
    final AddressDetailMeta address;
    final AddressPanel.AddressPanelHandler owner;

    /**
     * The address is fixed at construction, so a listener reused for a different row would still
     * report this address.
     */
    DetailClickListener(AddressPanel.AddressPanelHandler addressPanelHandler, AddressDetailMeta addressMeta) {
        this.owner = addressPanelHandler;
        this.address = addressMeta;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.owner.onDetailClick(this.address);
        NBSActionInstrumentation.onClickEventExit();
    }
}
