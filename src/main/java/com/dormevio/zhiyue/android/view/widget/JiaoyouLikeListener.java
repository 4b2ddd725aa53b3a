/*
 * Like button handler: a click disables the button, dismisses the card dialog and sends setIsLike
 * with value "1" for the bean's id.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class JiaoyouLikeListener implements View.OnClickListener {

    JiaoyouLikeListener(JiaoyouProfileCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The view stays unclickable until JiaoyouLikeResultCallback gets a response, which blocks
        // a second request meanwhile.
        view.setClickable(false);
        parent.dialog.dismiss();
        parent.dialog.zhiyueModel.setIsLike(parent.activity, "1", parent.bean.getId(), new JiaoyouLikeResultCallback(this, view));
        NBSActionInstrumentation.onClickEventExit();
    }

    final JiaoyouProfileCallback parent;
}
