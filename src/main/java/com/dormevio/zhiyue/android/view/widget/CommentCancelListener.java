/*
 * Cancel-button handler for the comment bar that forwards each click to the bar's cancel listener;
 * with no listener set, a click does nothing beyond the instrumentation calls.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentCancelListener implements View.OnClickListener {
    CommentCancelListener(CommentInputBar bar) {
        super();
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (bar.cancelListener != null)
            bar.cancelListener.onCancel();
        NBSActionInstrumentation.onClickEventExit();
    }

    final CommentInputBar bar;
}
