/*
 * Refreshes the forum activity's header when a forum action reports a refresh; while the header is
 * still null, nothing happens.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.forum.ForumActions;

class ForumRefreshCallback implements ForumActions.ForumActionListener {
	final ArticleForumActivity activity;
	
	ForumRefreshCallback(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.forumHeader != null) {
			activity.forumHeader.refresh();
		}
	}
}
