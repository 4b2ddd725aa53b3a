package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.ProfileFollowActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProfileFollowClickListener implements View.OnClickListener {

    final CorporateHomeHeaderView presenter;

    ProfileFollowClickListener(CorporateHomeHeaderView presenter) {
        this.presenter = presenter;
    }

    /**
     * Opens the follow list of type "1" for the shown user. The enter and
     * exit calls bracket the click.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ProfileFollowActivity.start(presenter.activity, presenter.userId, "1");
        NBSActionInstrumentation.onClickEventExit();
    }
}
