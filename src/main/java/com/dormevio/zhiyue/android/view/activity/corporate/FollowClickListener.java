/*
 * Follow button handler. Anonymous users are sent to login, and everyone else starts a follow
 * request for the shown user. FollowRequestCallback handles the result and reaches back to the
 * presenter through this listener.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.FollowManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener {

    final CorporateHomeHeaderView presenter;

    FollowClickListener(CorporateHomeHeaderView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Login is launched with request code 1, and no follow request is sent in this branch.
        if (presenter.zhiyueModel.isUserAnonymous()) {
            VipLoginActivity.launch(presenter.activity, 1);
        } else {
            FollowManager followMgr = new FollowManager(presenter.zhiyueModel);
            // Passing this listener lets the callback reach presenter.followButton and
            // presenter.following.
            followMgr.follow(presenter.userId, new FollowRequestCallback(this));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
