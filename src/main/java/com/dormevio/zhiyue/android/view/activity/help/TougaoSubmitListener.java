/*
 * Once the submission view reports success, sets RESULT_OK and finishes HelpTougaoActivity. The
 * articleId it receives is not passed back to the caller.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.widget.SubmitResultView;

/**
 * 投稿提交监听器
 * 
 */
class TougaoSubmitListener implements SubmitResultView.Callback {
	final HelpTougaoActivity activity;
	
	TougaoSubmitListener(HelpTougaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSubmitted(String articleId) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
