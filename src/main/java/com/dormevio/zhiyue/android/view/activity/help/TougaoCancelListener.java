/*
 * When the dialog is cancelled, reports RESULT_OK to the caller and finishes HelpTougaoActivity,
 * ending the whole screen rather than just closing the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 投稿取消监听器
 * 
 */
class TougaoCancelListener implements DialogInterface.OnCancelListener {
	final HelpTougaoActivity activity;
	
	TougaoCancelListener(HelpTougaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
