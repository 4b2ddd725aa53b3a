package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.UserItemHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 通知返回并处理该条消息
 *
 */
@NBSInstrumented
class ActionBackClick implements View.OnClickListener {

	final UserItemHolder holder;
	final Message message;
	/**
	 * Position of the message, passed unchanged to onMessageClick.
	 */
	final int index;

	ActionBackClick(UserItemHolder holder, Message message, int index) {
		this.holder = holder;
		this.message = message;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
        // Order matters: the back listener runs first, then the cache is cleared, then the adapter
        // handles the message. A null listener or cache is skipped.
        if(null != holder.adapter.backListener){
            holder.adapter.backListener.onBack();
        }
		if (null != holder.adapter.itemCache) {
			holder.adapter.itemCache.clear();
		}

		holder.adapter.onMessageClick(message, index);
		NBSActionInstrumentation.onClickEventExit();
	}
}
