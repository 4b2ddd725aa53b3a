/*
 * Close handler that JiaoyouProfileCallback sets when the profile answer has code 0 but a non-zero
 * result; a click dismisses the dialog held by that callback.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JiaoyouCloseListener implements View.OnClickListener {

    JiaoyouCloseListener(JiaoyouProfileCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        parent.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    final JiaoyouProfileCallback parent;
}
