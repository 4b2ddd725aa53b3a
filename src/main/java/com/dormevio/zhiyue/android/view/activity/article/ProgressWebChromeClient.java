/*
 * Chrome client for the article WebView that lifts the holder's image block once loading
 * completes. Because it extends the holder's inner ChromeClientBase, it needs the holder instance
 * for the qualified super call.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.webkit.WebView;

import com.dormevio.zhiyue.android.utils.Logger;

/**
 * WebView进度的监听器. 
 */
class ProgressWebChromeClient extends ArticleActivityView.ArticleWebHolder.ChromeClientBase {
	final ArticleActivityView.ArticleWebHolder owner;
	final ArticleActivityView articleView;
	
	/**
	 * 初始化.
	 * @param owner ArticleWebHolder
	 * @param activityRefName 父类构造参数
	 * @param clazz 父类构造参数
	 * @param articleView ArticleActivityView
	 */
	ProgressWebChromeClient(ArticleActivityView.ArticleWebHolder owner, String activityRefName,
			Class<?> clazz, ArticleActivityView articleView) {
		owner.super(activityRefName, clazz);
		this.owner = owner;
		this.articleView = articleView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Logger.d("ArticleActivityView", "webView - newProgress = "
				+ newProgress);
		// Only the first report at 100% acts, because imagesBlocked is cleared afterwards; if the
		// WebView or its settings are null the step is skipped and the flag stays set.
		if (newProgress >= 100 && owner.imagesBlocked && owner.webView != null
				&& owner.webView.getSettings() != null) {
			owner.webView.getSettings().setLoadsImagesAutomatically(true);
			owner.imagesBlocked = false;
		}
	}

}
