/*
 * Finishes HelpTougaoActivity with RESULT_OK whenever the dialog it is attached to is dismissed,
 * whether by code, a button or cancellation.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 投稿对话框关闭监听器
 * 
 */
class TougaoDismissListener implements DialogInterface.OnDismissListener {
	final HelpTougaoActivity activity;
	
	TougaoDismissListener(HelpTougaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
