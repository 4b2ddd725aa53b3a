/*
 * Handles a tap on an article inside a replied-item row. It opens that article through
 * LinkHandler, using the activity reached through the adapter, then posts an ArticleLinkBuilder
 * event on EventBus. The three references are fixed at construction, so each listener instance
 * serves one row's article.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.utils.LinkHandler;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 文章回复点击事件监听器
 * 
 */
@NBSInstrumented
class MyRepliedArticleClickListener implements View.OnClickListener {
	final HelpMyRepliedActivity.MyRepliedAdapter adapter;
	
	final VoArticleDetail article;
	
	final MixFeedItemBvo feedItem;
	
	MyRepliedArticleClickListener(HelpMyRepliedActivity.MyRepliedAdapter adapter, VoArticleDetail article, MixFeedItemBvo feedItem) {
		this.adapter = adapter;
		this.article = article;
		this.feedItem = feedItem;
	}
	
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The article is opened before the click event is posted, and adapter.activity must be set
		// by the time the user taps.
		new LinkHandler(adapter.activity.getActivity()).openArticle(article);
		// feedItem supplies only the position; the clip id, article id and extra data all come
		// from article, so both objects must be non-null here.
		EventBus.post(ArticleLinkBuilder.build(article.getClipId(), article.getId(), feedItem.getPostion(),
				ArticleLinkBuilder.extraOf(article)));
		NBSActionInstrumentation.onClickEventExit();
	}
	
}
