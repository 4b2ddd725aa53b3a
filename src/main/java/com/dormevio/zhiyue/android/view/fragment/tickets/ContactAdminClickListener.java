/*
 * Handles clicks on a locked ticket explanation field: each click shows a toast asking the user to
 * contact an administrator to make the change. TicketCreateBaseFragment attaches it only when
 * textType is 1 and the explanation is non-blank.
 */
package com.dormevio.zhiyue.android.view.fragment.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContactAdminClickListener implements View.OnClickListener {
    final TicketCreateBaseFragment fragment;

    ContactAdminClickListener(final TicketCreateBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);// 统计点击
        ToastUtils.showToast(fragment.getActivity(), "请联系管理员修改");
        NBSActionInstrumentation.onClickEventExit();
    }

}
