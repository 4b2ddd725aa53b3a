/*
 * Starts a phone dial for the ticket's telephone number through IntentUtil.dial when tapped.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

	@NBSInstrumented
class TelClickListener implements View.OnClickListener {
    final TicketPopupDetailsActivity activity;
    TelClickListener(TicketPopupDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // The ticket is read at click time and must already be loaded; a null telephone becomes
        // the text tel:null through string concatenation.
        IntentUtil.dial(activity.getActivity(),
                "tel:" + activity.ticket.getTelephone());
        NBSActionInstrumentation.onClickEventExit();
    }
}
