/*
 * Second step of unblocking: after the Rong IM client confirms the change, the user is removed
 * from the app's blacklist through UserRelationManager, and UnblockRelationCallback handles the
 * result. An IM error only shows its message.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.UserRelationManager;

import io.rong.imlib.RongIMClient;

class UnblockCallback extends RongIMClient.OperationCallback {

	final BlockClickListener listener;
	
	UnblockCallback(BlockClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onSuccess() {
		new UserRelationManager(listener.header.zhiyueModel).removeFromBlacklist(listener.header.userId, new UnblockRelationCallback(this));
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
		ToastUtils.showToast(listener.header.activity, code.getMessage());
	}

}
