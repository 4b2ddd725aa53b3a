/*
 * Handles the popup's block button. Anonymous users are sent to login; everyone else starts a Rong
 * IM blacklist change, and the callback chain finishes the work.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.utils.route.LoginRouteBuilder;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BlockClickListener implements View.OnClickListener{

	final CorporateHomeHeaderView header;
	
	BlockClickListener(CorporateHomeHeaderView header) {
		this.header = header;
	}
	
	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view,this);
		// The login route carries the blacklist source and the target user id. The exit event is
		// recorded before returning, so instrumentation enter and exit stay paired on every path.
		if (header.zhiyueModel.isUserAnonymous()) {
			VipLoginActivity.start(header.activity, 1, LoginRouteBuilder.LoginSource.BLACKLIST, header.userId);
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		// true asks the wrapper to block and false to unblock. The popup is dismissed right after
		// the call, without waiting for either callback.
		if (header.currentlyBlocked) {
			RongCloudWrapper.addBlack(header.userId, false, new UnblockCallback(this));
		} else {
			RongCloudWrapper.addBlack(header.userId, true, new BlockCallback(this));
		}
		
		if (header.popupWindow != null) {
			header.popupWindow.dismiss();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
