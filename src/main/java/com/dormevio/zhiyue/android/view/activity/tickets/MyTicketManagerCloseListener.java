/*
 * Closes the ticket manager screen on click by finishing the MyTicketManagerActivity given at
 * construction. The finish call is bracketed by the instrumentation enter and exit hooks, so the
 * click is recorded as a single event.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyTicketManagerCloseListener implements View.OnClickListener {
    final MyTicketManagerActivity managerActivity;

    MyTicketManagerCloseListener(MyTicketManagerActivity managerActivity) {
        this.managerActivity = managerActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        managerActivity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
