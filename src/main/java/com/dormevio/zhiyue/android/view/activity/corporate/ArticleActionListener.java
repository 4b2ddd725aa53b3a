package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.view.action.ArticleActionSender;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleActionListener implements View.OnClickListener {

    final CorporateHomeHeaderView presenter;
    final String targetUserId;

    ArticleActionListener(CorporateHomeHeaderView presenter, String targetUserId) {
        this.presenter = presenter;
        this.targetUserId = targetUserId;
    }

    /**
     * The user is removed from the local list before the action is sent, so the screen updates
     * without waiting for the request. The action goes out with no action name, callback or extra.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        presenter.removeUser(targetUserId);

        ArticleActionSender articleActionSender = new ArticleActionSender(presenter.application);
        articleActionSender.sendAction(targetUserId, "", null, "", "corporate");
        NBSActionInstrumentation.onClickEventExit();
    }
}
