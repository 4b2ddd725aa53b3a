/*
 * Dials the stored phone number, then reports the call against the current article's id and clip
 * id.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.view.action.ArticleActionSender;

/**
 * 拨打电话的监听器，点击电话号码. 
 */
class PhoneClickListener implements View.OnClickListener {
	final ArticleActivityView articleView;
	final String phone;
	/**
	 * 初始化.
	 * @param articleView ArticleActivityView
	 * @param phone 电话号码
	 */
	PhoneClickListener(ArticleActivityView articleView, String phone) {
		this.articleView = articleView;
		this.phone = phone;
	}
	
	@Override
	public void onClick(View v) {
		// The tel: prefix is added only for dialing; the report gets the bare number, as in the
		// WebView's tel: link handling.
		IntentUtil.dial(articleView, "tel:" + phone);
		new ArticleActionSender(articleView.zhiyueApplication).reportCall(
				phone,
				articleView.getArticle().getId(),
				null,
				articleView.getArticle().getClipId(),
				articleView.entry);
	}

}
