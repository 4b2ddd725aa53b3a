/*
 * First step of unfollowing. Anonymous users are sent to login, and everyone else gets a confirm
 * dialog whose confirm button sends the unfollow request. No request is sent from this class.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UnfollowClickListener implements View.OnClickListener {

    final CorporateHomeHeaderView presenter;

    UnfollowClickListener(CorporateHomeHeaderView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (presenter.zhiyueModel.isUserAnonymous()) {
            VipLoginActivity.launch(presenter.activity, 1);
        } else {
            // The prompt and button label are fixed. The confirm listener keeps a reference to
            // this listener so the callback can later reach the presenter through it.
            DialogUtils.showConfirm(presenter.activity, presenter.activity.getLayoutInflater(),
                    "是否取消关注", null, "确定", true, new UnfollowConfirmListener(this));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
