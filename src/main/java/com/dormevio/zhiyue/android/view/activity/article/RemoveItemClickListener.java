/*
 * Dialog button handler that deletes a published item: each click starts a RemoveItemTask, which
 * reads itemId and the frame's model from this listener in the background and passes the outcome
 * to callback.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.view.action.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * 删除发布的项目的监听器.
 */
class RemoveItemClickListener implements DialogUtils.DialogClickListener {
	final ActionTask.Callback callback;
	final String itemId;
	final ArticleActivityFrame activityFrame;

	/**
	 * 初始化.
	 * 
	 * @param activityFrame
	 *            ArticleActivityFrame
	 * @param itemId
	 *            itemId
	 * @param callback
	 *            ActionTask.Callback
	 */
	RemoveItemClickListener(ArticleActivityFrame activityFrame, String itemId,
			ActionTask.Callback callback) {
		this.activityFrame = activityFrame;
		this.itemId = itemId;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// A new task is built on each click because an AsyncTask can execute only once; repeated
		// clicks send repeated remove requests.
		new RemoveItemTask(this).execute();
	}

}
