/*
 * Makes the address panel single-select. A click on a row clears all marked positions, marks only
 * this row's position, redraws the list and then tells the panel's select listener which address
 * was chosen.
 */
package com.dormevio.zhiyue.android.adapter;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressSelectListener implements View.OnClickListener {
    final AddressDetailMeta address;
    final AddressPanel.AddressPanelHandler owner;
    final int position;

    AddressSelectListener(AddressPanel.AddressPanelHandler addressPanelHandler, int position, AddressDetailMeta addressMeta) {
        this.owner = addressPanelHandler;
        this.position = position;
        this.address = addressMeta;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Clearing first keeps at most one entry in the map; without it, earlier picks would stay
        // marked after the redraw.
        this.owner.panel.selectedPositions.clear();
        this.owner.panel.selectedPositions.put(this.position, true);
        this.owner.panel.adapter.notifyDataSetChanged();
        if (this.owner.panel.selectListener != null) {
            this.owner.panel.selectListener.onAddressSelected(this.address);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
