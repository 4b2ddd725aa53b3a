/*
 * Handles the pull-to-refresh gesture on the goods list. If the list controller is idle, it starts
 * a full reload with loadData(true). If a load is already running, it only calls stopRefreshing(),
 * so the gesture ends without starting a second, overlapping load.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsListRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final SecondGoodsListActivity activity;

	GoodsListRefreshListener(SecondGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!activity.listController.isLoading()) {
			activity.loadData(true);
		} else {
			activity.stopRefreshing();
		}
	}

}
