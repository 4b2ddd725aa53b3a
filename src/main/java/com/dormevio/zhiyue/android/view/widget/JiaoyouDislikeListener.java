/*
 * Dislike button handler: a click dismisses the card dialog, then sends setIsLike with value "2"
 * for the bean's id through the dialog's model, passing a plain com.okhttplib.a.e instance, so no
 * result handling is defined here.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JiaoyouDislikeListener implements View.OnClickListener {

    JiaoyouDislikeListener(JiaoyouProfileCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        parent.dialog.dismiss();
        parent.dialog.zhiyueModel.setIsLike(parent.activity, "2", parent.bean.getId(), new com.okhttplib.a.e<>());
        NBSActionInstrumentation.onClickEventExit();
    }

    final JiaoyouProfileCallback parent;
}
