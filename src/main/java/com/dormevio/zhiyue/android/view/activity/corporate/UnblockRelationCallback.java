/*
 * Final step of unblocking: reads the relation result and brings the header's state and labels up
 * to date.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.UserRelationManager;

class UnblockRelationCallback implements UserRelationManager.RelationCallback {

	final UnblockCallback parent;
	
	UnblockRelationCallback(UnblockCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(UserRelationManager.RelationResult result) {
		// Success means an action message is present with code 0. Then currentlyBlocked is
		// flipped, the message button is refreshed and the popup's block label is reset to match.
		// Otherwise the server's error text is shown, or "未知错误" (unknown error) when that text is
		// blank.
		if (null != result.actionMessage && result.actionMessage.getCode() == 0) {
			ToastUtils.showToast(parent.listener.header.activity, "取消成功");
			parent.listener.header.currentlyBlocked = !parent.listener.header.currentlyBlocked;
			parent.listener.header.updateMessageButton();
			parent.listener.header.blockButton.setText(parent.listener.header.currentlyBlocked ? "取消黑名单" : "加入黑名单");
		} else {
			String error = result.getErrorMessage();
			if (StringUtils.isNotBlank(error)) {
				ToastUtils.showToast(parent.listener.header.activity, error);
			} else {
				ToastUtils.showToast(parent.listener.header.activity, "未知错误");
			}
		}
	}

}
