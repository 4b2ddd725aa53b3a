/*
 * Close handler that JiaoyouProfileCallback sets when the profile answer is null or its code is
 * not 0; a click dismisses the callback's dialog.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JiaoyouErrorCloseListener implements View.OnClickListener {

    JiaoyouErrorCloseListener(JiaoyouProfileCallback parent) {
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
