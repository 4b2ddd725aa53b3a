/*
 * Click handler for an article notice row: it marks the statistics center as the user-center
 * system page, posts an article-link record on the event bus, then opens the article through the
 * adapter's shared article opener. The message must carry an article, because its id is read both
 * for the record and for the open call.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.ProductItemHolder;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 查看文章
 *
 */
@NBSInstrumented
class ArticleNoticeClick implements View.OnClickListener {

	final ProductItemHolder holder;
	final Message message;

	ArticleNoticeClick(ProductItemHolder holder, Message message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		ZhiyueApplication.getInstance().getDataStatistic().setCurrentCenter("user_center_system", null);

		// 查看文章 log
		EventBus.post(ArticleLinkBuilder.build(ArticleLinkBuilder.NoticeType.MESSAGE_NOTICE, message.getArticle().getId(), ArticleLinkBuilder.NoticeSource.UNKNOW));


		// A non-blank tabloid item id selects the tabloid opener, which takes both ids; a blank or
		// null one falls back to opening the article by its id alone.
		if (StringUtils.isNotBlank(message.getTabloidItemId())) {
			holder.adapter.articleOpener.openTabloidArticle(message.getTabloidItemId(), message.getArticle().getId());
		} else {
			holder.adapter.articleOpener.openArticle(message.getArticle().getId(), false, 1);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
