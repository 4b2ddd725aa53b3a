/*
 * Click handler for the enrol action: anonymous users are sent to the VIP login screen, and
 * signed-in users get the article's enrol URL opened through ActivityLauncher.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleMeta;
import com.dormevio.zhiyue.android.view.activity.launcher.ActivityLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * 点击应征参加的监听器.
 */
class EnrollClickListener implements View.OnClickListener {
	final ArticleMeta articleMeta;
	final ArticleActivityView articleView;
	
	/**
	 * 初始化.
	 * @param articleView ArticleActivityView
	 * @param articleMeta ArticleMeta
	 */
	EnrollClickListener(ArticleActivityView articleView, ArticleMeta articleMeta) {
		this.articleView = articleView;
		this.articleMeta = articleMeta;
	}
	
	@Override
	public void onClick(View view) {
		// Anonymity is checked on each click, so logging in between clicks changes the outcome
		// without a new listener.
		if (articleView.zhiyueModel.isUserAnonymous())
			VipLoginActivity.start(view.getContext());
		else
			ActivityLauncher.openUrl(articleView, articleMeta
					.getEnrollUrl(), "");
	}

}
