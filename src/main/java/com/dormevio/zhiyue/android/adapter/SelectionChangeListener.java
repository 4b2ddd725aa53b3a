/*
 * Passes a checkbox's new checked state to the panel handler's onSelectionChanged, along with the
 * stored key and the item the row holder currently holds.
 */
package com.dormevio.zhiyue.android.adapter;

import android.widget.CompoundButton;

class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
    final String key;
    final AddressPanel.AddressPanelItem holder;
    final AddressPanel.AddressPanelHandler owner;

    SelectionChangeListener(AddressPanel.AddressPanelHandler addressPanelHandler, String key, AddressPanel.AddressPanelItem addressPanelItem) {
        this.owner = addressPanelHandler;
        this.key = key;
        this.holder = addressPanelItem;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // holder.item is read when the event fires, not at construction, so a holder that has been
        // rebound reports its current item.
        this.owner.onSelectionChanged(this.key, isChecked, this.holder.item);
    }
}
