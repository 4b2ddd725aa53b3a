/*
 * Passes a dialog's dismissal on to the owning forum activity's onDialogDismissed and holds no
 * state of its own.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.content.DialogInterface;

class ForumDismissListener implements DialogInterface.OnDismissListener {
	final ArticleForumActivity activity;
	
	ForumDismissListener(ArticleForumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.onDialogDismissed();
	}
}
