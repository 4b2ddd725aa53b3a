/*
 * Closes the clerk manager screen on click: the handler finishes the ClerkManagerActivity passed
 * in at construction. The finish call sits between the instrumentation enter and exit hooks, so
 * the whole click is recorded as one event.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClerkManagerCloseListener implements View.OnClickListener {
    final ClerkManagerActivity clerkManagerActivity;

    ClerkManagerCloseListener(ClerkManagerActivity clerkManagerActivity) {
        this.clerkManagerActivity = clerkManagerActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        clerkManagerActivity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
