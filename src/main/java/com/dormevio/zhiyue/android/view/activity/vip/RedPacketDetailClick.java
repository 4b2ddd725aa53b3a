/*
 * Shows who received a red packet named by a message row. It marks the statistics center and posts
 * an article-link record keyed by the message's item id with the unknown source. It then starts
 * the receive-detail screen with the red packet id.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.RedPacketItemHolder;
import com.dormevio.zhiyue.android.view.activity.vip.account.promotion.RedPacketReceiveDetailActivity;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 查看红包领取详情
 *
 */
@NBSInstrumented
class RedPacketDetailClick implements View.OnClickListener {

	final RedPacketItemHolder holder;
	final Message message;

	RedPacketDetailClick(RedPacketItemHolder holder, Message message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		ZhiyueApplication.getInstance().getDataStatistic().setCurrentCenter("user_center_system", null);

		EventBus.post(ArticleLinkBuilder.build(ArticleLinkBuilder.NoticeType.MESSAGE_NOTICE, message.getItemId(), ArticleLinkBuilder.NoticeSource.UNKNOW));

		// The red packet data is read only after the record is posted. It must be present, because
		// its id is taken without a null check.
		RedPacketData redPacketData = message.getRedPacket();
		RedPacketReceiveDetailActivity.start(holder.adapter.activity, redPacketData.getRedPacketId());
		NBSActionInstrumentation.onClickEventExit();
	}
}
