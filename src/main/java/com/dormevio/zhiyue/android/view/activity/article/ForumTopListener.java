/*
 * On scroll-to-top, calls prepareReload before listLoader.load(0, true), so the activity is reset
 * before the load starts.
 */
package com.dormevio.zhiyue.android.view.activity.article;

class ForumTopListener implements ForumLoader.LoadFailedListener {
	final ArticleForumActivity activity;

	ForumTopListener(ArticleForumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollToTop() {
		activity.prepareReload();
		activity.listLoader.load(0, true);
	}
}
