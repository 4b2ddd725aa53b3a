/*
 * Click handler that only shows the fixed notice asking the user not to apply again; the article
 * view is kept for that call alone.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * 提示请勿重复应聘的监听器.
 */
class MessageClickListener implements View.OnClickListener {
	final ArticleActivityView articleView;
	
	/**
	 * 初始化.
	 * @param articleView ArticleActivityView
	 */
	MessageClickListener(ArticleActivityView articleView){
		this.articleView = articleView;
	}
	
	@Override
	public void onClick(View v) {
		articleView.showNotice("请勿重复应聘");
	}

}
