/*
 * Second step of blocking: once the Rong IM client reports success, the user is added to the app's
 * own blacklist through UserRelationManager. An IM error only shows its message and stops there.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.UserRelationManager;

import io.rong.imlib.RongIMClient;

class BlockCallback extends RongIMClient.OperationCallback {
	
	final BlockClickListener listener;
	
	BlockCallback(BlockClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onSuccess() {
		UserRelationManager.addToBlacklist(listener.header.zhiyueModel, listener.header.userId, new BlacklistCallback(this));
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
		ToastUtils.showToast(listener.header.activity, code.getMessage());
	}
}
