/*
 * Shows the forum's bottom bar while the finger moves down the screen and hides it while moving
 * up, keeping the last Y in the activity's lastTouchY.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * 控制论坛开始触摸的监听器.
 */
class ForumTouchListener implements LoadMoreListView.TouchListener {
	final ArticleForumActivity activity;
	
	/**
	 * 初始化.
	 * @param activity ArticleForumActivity
	 */
	ForumTouchListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.lastTouchY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveTo = e.getY();
			// The delta is measured from the previous move event, not the down point, because
			// lastTouchY is updated on each move; a zero delta hides the bar.
			if (moveTo - activity.lastTouchY > 0) {
				activity.bottomBar.setVisibility(View.VISIBLE);
			} else {
				activity.bottomBar.setVisibility(View.GONE);
			}
			activity.lastTouchY = moveTo;
			break;
		}
		// Returning false leaves the event to the list's own handling.
		return false;
	}

}
