/*
 * Opens the product detail screen for the message's item id and records the visit. The statistics
 * center is set to the user-center system page first, and the screen is started from the adapter's
 * activity. Only after that is an article-link record tagged with the product source posted on the
 * event bus, with the same item id as its target.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.UserNotifyHolder;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 商品查看
 *
 */
@NBSInstrumented
class ProductDetailClick implements View.OnClickListener {

	final UserNotifyHolder holder;
	final Message message;

	ProductDetailClick(UserNotifyHolder holder, Message message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		ZhiyueApplication.getInstance().getDataStatistic().setCurrentCenter("user_center_system", null);
		OrderProductDetailInfoActivity.start(holder.adapter.activity, message.getItemId(), false, false);

		EventBus.post(ArticleLinkBuilder.build(ArticleLinkBuilder.NoticeType.MESSAGE_NOTICE, message.getItemId(), ArticleLinkBuilder.NoticeSource.PRODUCT));
		NBSActionInstrumentation.onClickEventExit();
	}
}
