/*
 * Consumes long clicks on banner views without acting on them. Returning true tells Android the
 * long click was handled, so the view does not also fire its normal click on release.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BannerLongClickListener implements View.OnLongClickListener {
    BannerLongClickListener(final TicketDetailsActivity.BannerHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(final View view) {
        NBSActionInstrumentation.onLongClickEventEnter(view, this);
        NBSActionInstrumentation.onLongClickEventExit();
        return true;
    }

    final TicketDetailsActivity.BannerHolder owner;
}
