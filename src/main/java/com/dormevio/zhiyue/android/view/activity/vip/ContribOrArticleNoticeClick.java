/*
 * Opens the article behind a notice row, preferring the message's contribution over its article.
 * Both branches post an article-link record and then open through the adapter's article opener.
 * The contribution branch tags the record with the normal source, while the article branch uses
 * the unknown source.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.ArticleItemHolder;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 查看文章
 *
 */
@NBSInstrumented
class ContribOrArticleNoticeClick implements View.OnClickListener {

	final ArticleItemHolder holder;
	final Message message;

	ContribOrArticleNoticeClick(ArticleItemHolder holder, Message message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (null != message.getContrib()) {
			// 文章链接 log
			EventBus.post(ArticleLinkBuilder.build(ArticleLinkBuilder.NoticeType.MESSAGE_NOTICE, message.getContrib().getId(), ArticleLinkBuilder.NoticeSource.NORMAL));

			// A non-blank tabloid item id routes to the tabloid opener with both ids; otherwise
			// the plain opener gets the id alone. The article branch below follows the same rule.
			if (StringUtils.isNotBlank(message.getTabloidItemId())) {
				holder.adapter.articleOpener.openTabloidArticle(message.getTabloidItemId(), message.getContrib().getId());
			} else {
				holder.adapter.articleOpener.openArticle(message.getContrib().getId(), false, 1);
			}
		} else {
			// 查看文章 log
			EventBus.post(ArticleLinkBuilder.build(ArticleLinkBuilder.NoticeType.MESSAGE_NOTICE, message.getArticle().getId(), ArticleLinkBuilder.NoticeSource.UNKNOW));

			// This branch runs whenever the contribution is null, so the message is then expected
			// to carry an article.
			if (StringUtils.isNotBlank(message.getTabloidItemId())) {
				holder.adapter.articleOpener.openTabloidArticle(message.getTabloidItemId(), message.getArticle().getId());
			} else {
				holder.adapter.articleOpener.openArticle(message.getArticle().getId(), false, 1);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
