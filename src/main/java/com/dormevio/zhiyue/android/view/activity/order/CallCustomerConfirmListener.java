/*
 * Places the phone call once the user confirms the dialog opened by CallCustomerClickListener. It
 * reads the activity and the order's "tel" value back through that listener's fields.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallCustomerConfirmListener
        implements DialogClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The number is re-read from the order's data map at confirm time and prefixed with the
        // URI scheme, so a value of 12345 becomes "tel:12345".
        IntentUtil.dial(callCustomerClick.cardHolder.listHolder.outer.getActivity(),
                "tel:" + callCustomerClick.meta.getData().get("tel"));
        NBSActionInstrumentation.onClickEventExit();
    }

    final CallCustomerClickListener callCustomerClick;

    CallCustomerConfirmListener(CallCustomerClickListener callCustomerClick) {
        this.callCustomerClick = callCustomerClick;
    }
}
