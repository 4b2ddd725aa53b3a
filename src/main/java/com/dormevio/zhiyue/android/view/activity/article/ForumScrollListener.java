/*
 * Switches the forum page's top controls between two states as the list scrolls. While the forum
 * header's anchor view is on screen, the icon, name, title and subtitle are hidden and the toolbar
 * is removed; once it scrolls off they return. The decision reads only firstVisibleItem and the
 * anchor's global visibility. Both private methods write the same set of activity views, so each
 * call fully resets that state.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.helper.ForumListHelper;

/**
 * The callback while article page is scrolling.
 * 
 */
class ForumScrollListener implements ForumListHelper.ForumScrollCallback {
	final ArticleForumActivity activity;
	final View toolbar;
	
	ForumScrollListener(ArticleForumActivity activity, View toolbar) {
		this.activity = activity;
		this.toolbar = toolbar;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem == 0) {
			hideControls();
		} else if (firstVisibleItem == 1) {
			View child = activity.forumHeader.getAnchorView();
			if (child != null) {
				Rect rect = new Rect();
				boolean isVisible = child.getGlobalVisibleRect(rect);

				if (isVisible)
					hideControls();
				else
					showControls();
			}
		} else {
			showControls();
		}
	}

	private void hideControls() {
		activity.moreButton
				.setImageResource(R.drawable.article_more__ios7);
		activity.headerIcon.setVisibility(View.GONE);
		activity.tvName.setVisibility(View.GONE);
		activity.headerTitle.setVisibility(View.GONE);
		activity.headerSubtitle.setVisibility(View.GONE);
		// Hiding the controls shows the footer, and showing them removes it.
		activity.forumHeader.setVisibility(View.VISIBLE);
		activity.forumFooter.setVisibility(View.VISIBLE);
		toolbar.setVisibility(View.GONE);
	}

	private void showControls() {
		// headerIconHidden keeps the icon hidden even in the shown state, while every other
		// control is made visible.
		if (activity.headerIconHidden)
			activity.headerIcon.setVisibility(View.GONE);
		else
			activity.headerIcon.setVisibility(View.VISIBLE);
		activity.moreButton.setImageResource(R.drawable.icon_more_article_blue);
		activity.tvName.setVisibility(View.VISIBLE);
		activity.headerTitle.setVisibility(View.VISIBLE);
		activity.headerSubtitle.setVisibility(View.VISIBLE);
		activity.forumHeader.setVisibility(View.VISIBLE);
		activity.forumFooter.setVisibility(View.GONE);
		toolbar.setVisibility(View.VISIBLE);
	}
}
