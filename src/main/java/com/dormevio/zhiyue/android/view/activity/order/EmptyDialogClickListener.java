/*
 * Dialog button listener whose click does nothing besides the instrumentation enter and exit
 * calls; DeleteOrderResultCallback gives it to the failure dialog. The stored parent is never read
 * here.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EmptyDialogClickListener implements DialogUtils.DialogClickListener {
    final DeleteOrderResultCallback parent;

    EmptyDialogClickListener(DeleteOrderResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
