/*
 * Handles a tap on a replied item by reading the article out of the feed item at click time and
 * handing it to the adapter's showArticle.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 回复条目中文章的点击监听器
 * 
 */
@NBSInstrumented
class MyRepliedArticleOpenListener implements View.OnClickListener {
	final HelpMyRepliedActivity.MyRepliedAdapter adapter;
	
	final MixFeedItemBvo feedItem;
	
	MyRepliedArticleOpenListener(HelpMyRepliedActivity.MyRepliedAdapter adapter, MixFeedItemBvo feedItem) {
		this.adapter = adapter;
		this.feedItem = feedItem;
	}
	
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The article is read from the feed item on each click rather than kept in a field, so it
		// reflects whatever the item holds at that moment.
		VoArticleDetail article = feedItem.getArticle();
		adapter.showArticle(article);
		NBSActionInstrumentation.onClickEventExit();
	}
	
}
