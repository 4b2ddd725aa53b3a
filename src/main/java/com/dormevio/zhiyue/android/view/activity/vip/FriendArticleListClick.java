/*
 * Opens the article posts list for a friend-update row. It passes the logged-in user's id from the
 * application's user manager and the update date from the message's friend article update. The
 * activity given at construction is the launch context, not one reached through the holder.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.article.ArticlePostsListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.FriendUpdateHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FriendArticleListClick implements View.OnClickListener {

    final FriendUpdateHolder holder;
    final Message message;
    final Activity activity;

    FriendArticleListClick(FriendUpdateHolder holder, Message message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String userId = ZhiyueApplication.getInstance().getUserManager().getUserId();

        String date = message.getFriendArticleUpdate().getUpdateDate();

        // The fourth argument is the same constant on every click. The date is passed exactly as
        // the message holds it.
        ArticlePostsListActivity.start(activity, userId, date, "10000");
        NBSActionInstrumentation.onClickEventExit();
    }
}
