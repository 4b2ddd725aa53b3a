/*
 * Confirm action of the unfollow dialog. It sends an unfollow request for the shown user through a
 * FollowManager built on the presenter's model. It passes itself to UnfollowCallback so the result
 * can reach the presenter.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.FollowManager;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UnfollowConfirmListener implements DialogUtils.DialogClickListener  {

    final UnfollowClickListener clickListener;

    UnfollowConfirmListener(UnfollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A new manager is built on each confirm tap.
        FollowManager followMgr = new FollowManager(clickListener.presenter.zhiyueModel);
        followMgr.unfollow(clickListener.presenter.userId, new UnfollowCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
