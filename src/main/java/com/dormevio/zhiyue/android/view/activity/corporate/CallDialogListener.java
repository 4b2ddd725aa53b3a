/*
 * Dial action for a confirm dialog. Confirming passes the stored number to the dialer through the
 * presenter's activity, between the instrumentation enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallDialogListener implements DialogUtils.DialogClickListener  {

    final CorporateHomeHeaderView presenter;
    final String phoneNumber;

    CallDialogListener(CorporateHomeHeaderView presenter, String phoneNumber) {
        this.presenter = presenter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The number is used as stored, with only the tel: scheme put in front of it.
        IntentUtil.dial(presenter.activity, "tel:" + phoneNumber);
        NBSActionInstrumentation.onClickEventExit();
    }
}
