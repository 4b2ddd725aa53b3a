package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * VIP用户登录的监听器.
 */
class VipLoginClickListener implements DialogUtils.DialogClickListener {
	
	final ArticleWebViewClient client;
	
	/**
	 * 初始化.
	 * @param client ArticleWebViewClient
	 */
	VipLoginClickListener(ArticleWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onClick(View v) {
		// The result comes back to the activity's onActivityResult.
		VipLoginActivity.startForResult(client.owner.articleView.getActivity(), ArticleActivityView.REQUEST_LOGIN);
	}

}
