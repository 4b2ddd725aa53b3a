package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the phone binding screen from the order edit activity. The request code, empty string and
 * "bind" arguments are fixed.
 */
@NBSInstrumented
class BindPhoneClickListener implements DialogUtils.DialogClickListener {
    final OrderDetailEditActivity activity;

    BindPhoneClickListener(OrderDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        VipBindPhoneActivity.start(activity.getActivity(), OrderDetailEditActivity.REQUEST_BIND_PHONE, "", "bind");
        NBSActionInstrumentation.onClickEventExit();
    }
}
