/*
 * Super-like button handler: a click disables the button, dismisses the card dialog and sends
 * setIsLike with value "3", the same number the card dialog draws with the super-like mark.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JiaoyouSuperLikeListener implements View.OnClickListener {

    JiaoyouSuperLikeListener(JiaoyouProfileCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The view stays unclickable until JiaoyouSuperLikeResultCallback re-enables it.
        view.setClickable(false);
        parent.dialog.dismiss();
        parent.dialog.zhiyueModel.setIsLike(parent.activity, "3", parent.bean.getId(), new JiaoyouSuperLikeResultCallback(this, view));
        NBSActionInstrumentation.onClickEventExit();
    }

    final JiaoyouProfileCallback parent;
}
