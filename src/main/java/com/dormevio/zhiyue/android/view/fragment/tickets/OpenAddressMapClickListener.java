/*
 * Starts the address map screen for a result when the address view is clicked. The result is
 * delivered to the activity and reaches TicketCreateInformationFragment only through its
 * handleActivityResult.
 */
package com.dormevio.zhiyue.android.view.fragment.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProductEditAddrMapActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenAddressMapClickListener implements View.OnClickListener {
    final TicketCreateInformationFragment fragment;

    OpenAddressMapClickListener(final TicketCreateInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);// 统计点击
        // 10527 is the same request code that TicketCreateInformationFragment.handleActivityResult
        // checks, so the two values must change together.
        ServiceProductEditAddrMapActivity.startForResult(fragment.getActivity(), 10527);
        NBSActionInstrumentation.onClickEventExit();
    }
}
