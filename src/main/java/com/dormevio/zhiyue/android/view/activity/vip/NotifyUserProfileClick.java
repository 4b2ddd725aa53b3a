/*
 * Opens the profile of a message's sender when the name in a user notify row is tapped, inside the
 * click instrumentation calls.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.launch.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.UserNotifyHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 打开用户主页
 *
 */
@NBSInstrumented
class NotifyUserProfileClick implements View.OnClickListener {

	/**
	 * Used only to reach the adapter's activity, which launches the profile.
	 */
	final UserNotifyHolder holder;
	/**
	 * The message whose user id is read at click time.
	 */
	final Message message;

	NotifyUserProfileClick(UserNotifyHolder holder, Message message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Opens in the adapter's activity. The message must carry a user, because the user id is
		// read without a null check.
		UserProfileLauncher.start(holder.adapter.activity, message.getUser().getUserId(), false);
		NBSActionInstrumentation.onClickEventExit();
	}
}
