/*
 * Opens the profile of the user attached to an activity message row. Unlike the other profile
 * listeners here, it launches from the Activity passed in at construction, not the adapter's. It
 * reads the user id from the message only when clicked, so the message must carry a user by then.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.launch.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.ActivityItemHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 打开用户主页
 *
 */
@NBSInstrumented
class UserProfileActivityClick implements View.OnClickListener {

	final ActivityItemHolder holder;
	final Message message;
	final Activity activity;

	UserProfileActivityClick(ActivityItemHolder holder, Message message, Activity activity) {
		this.holder = holder;
		this.message = message;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		String userId = message.getUser().getUserId();
		UserProfileLauncher.start(activity, userId, false);
		NBSActionInstrumentation.onClickEventExit();
	}
}
