/*
 * Opens a user profile from a message-center row using an id fixed at construction rather than one
 * read from a message, so a given listener opens the same profile on every click. The adapter's
 * activity is reached through the holder.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.launch.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.MsgItemHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 打开用户主页
 *
 */
@NBSInstrumented
class UserIdProfileClick implements View.OnClickListener {

	final MsgItemHolder holder;
	final String userId;

	UserIdProfileClick(MsgItemHolder holder, String userId) {
		this.holder = holder;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		UserProfileLauncher.start(holder.adapter.activity, userId, false);
		NBSActionInstrumentation.onClickEventExit();
	}
}
