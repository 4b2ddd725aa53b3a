/*
 * Dialog click listener holding a comment area; its onClick makes only the instrumentation enter
 * and exit calls and takes no other action on the area.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentAreaClickListener implements DialogUtils.DialogClickListener {
    CommentAreaClickListener(CommentAreaView area) {
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    final CommentAreaView area;
}
