/*
 * Forwards a click on a tag view to the panel handler's onTagClick with the key given at
 * construction. The NBSActionInstrumentation calls bracket the handler call as enter and exit
 * events for that instrumentation.
 */
package com.dormevio.zhiyue.android.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TagClickListener implements View.OnClickListener {
    final String key;
    final AddressPanel.AddressPanelHandler owner;

    TagClickListener(AddressPanel.AddressPanelHandler addressPanelHandler, String key) {
        this.owner = addressPanelHandler;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.owner.onTagClick(this.key);
        NBSActionInstrumentation.onClickEventExit();
    }
}
