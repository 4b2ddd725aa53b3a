/*
 * Opens the placed-order detail screen for the order carried by an order message row, using the
 * adapter's activity as the launch context. The message must hold an order, since its id is read
 * without a null check. The third argument is 1 on every click.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.OrderItemHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击订单查看详情
 *
 */
@NBSInstrumented
class OrderDetailClick implements View.OnClickListener {

	final OrderItemHolder holder;
	final Message message;

	OrderDetailClick(OrderItemHolder holder, Message message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		OrderPlacedDetailActivity.start(holder.adapter.activity, message.getOrder().getId(), 1);
		NBSActionInstrumentation.onClickEventExit();
	}
}
