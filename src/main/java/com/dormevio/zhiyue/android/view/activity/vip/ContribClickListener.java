/*
 * Click handler for a contribution or article row that first empties the adapter's item cache,
 * then routes by what the message carries. A contribution is opened through the adapter with a
 * flag derived from the current user; failing that, an article gets a link record posted and is
 * opened through the shared article opener; a message with neither does nothing beyond the cache
 * clear.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.ContribItemHolder;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 投稿或文章消息的点击事件
 *
 */
@NBSInstrumented
class ContribClickListener implements View.OnClickListener {

	final ContribItemHolder holder;
	final Message message;

	ContribClickListener(ContribItemHolder holder, Message message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (null != holder.adapter.itemCache) {
			holder.adapter.itemCache.clear();
		}
		if (null != message.getContrib()) {
			// The flag is 1 when the current user's getCodeBlackList() returns true, otherwise 0.
			holder.adapter.openContrib(holder.adapter.activity, message.getContrib(),
					holder.adapter.zhiyueApplication.getUserManager().getUser().getCodeBlackList() ? 1 : 0);
		} else if (null != message.getArticle()) {

			String id = message.getArticle().getId();
			// 文章链接 log
			EventBus.post(ArticleLinkBuilder.build(ArticleLinkBuilder.NoticeType.MESSAGE_NOTICE, id, ArticleLinkBuilder.NoticeSource.UNKNOW));

			// A non-blank tabloid item id routes to the tabloid opener with both ids; otherwise
			// the plain opener gets the article id alone.
			if (StringUtils.isNotBlank(message.getTabloidItemId())) {
				holder.adapter.articleOpener.openTabloidArticle(message.getTabloidItemId(), id);
			} else {
				holder.adapter.articleOpener.openArticle(id, false, 1);
			}

		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
