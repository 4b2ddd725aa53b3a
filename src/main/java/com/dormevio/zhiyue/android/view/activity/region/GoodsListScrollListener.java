/*
 * Pauses the activity's Glide image requests while the list is being dragged or flung, and resumes
 * them once scrolling goes idle. Images therefore load when the list settles rather than during
 * motion. onScroll does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class GoodsListScrollListener implements LoadMoreListView.ScrollListener {

	final SecondGoodsListActivity activity;

	GoodsListScrollListener(SecondGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A state value that matches none of the three cases leaves requests as they are.
		switch (scrollState) {

		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			Glide.with(activity).resumeRequests();
			break;
		// 正在滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Glide.with(activity).pauseRequests();
			break;
		// 惯性滑动时
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			Glide.with(activity).pauseRequests();
			break;
		}
	}

}
