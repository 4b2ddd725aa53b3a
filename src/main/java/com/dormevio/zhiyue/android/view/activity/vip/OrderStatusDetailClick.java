/*
 * Opens the placed-order detail screen for a message's order when the order status action of an
 * order row is tapped, inside the click instrumentation calls.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.OrderItemHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 订单状态查看详情
 *
 */
@NBSInstrumented
class OrderStatusDetailClick implements View.OnClickListener {

	/**
	 * Gives the adapter's activity, the screen that the detail starts from.
	 */
	final OrderItemHolder holder;
	/**
	 * OrderItemHolder only attaches this listener when the message has an order.
	 */
	final Message message;

	OrderStatusDetailClick(OrderItemHolder holder, Message message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Uses startDetail with only the order id. The message must carry an order, because its id
		// is read without a check.
		OrderPlacedDetailActivity.startDetail(holder.adapter.activity, message.getOrder().getId());
		NBSActionInstrumentation.onClickEventExit();
	}
}
