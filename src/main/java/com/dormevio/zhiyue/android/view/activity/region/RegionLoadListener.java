/*
 * Connects the region list's paged-loading events to regionHolder.regionLoader, always with the
 * application id and an empty string argument. Both paths report through the same callback. A
 * refresh issues a new region query, and a load-more hands over regionHolder.regions along with
 * the request.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.commen.PagedListController;
import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;

import java.util.List;

class RegionLoadListener implements PagedListController.LoadListener {

	final SecondFilterView.RegionFilterHolder regionHolder;
	final SecondFilterView filterView;
	final RegionQueryTask.RegionQueryCallback callback;

	RegionLoadListener(SecondFilterView.RegionFilterHolder regionHolder,
			SecondFilterView filterView, RegionQueryTask.RegionQueryCallback callback) {
		this.regionHolder = regionHolder;
		this.filterView = filterView;
		this.callback = callback;
	}

	@Override
	public void onRefresh(boolean empty) {
		// The empty flag is ignored; every refresh issues the same query.
		regionHolder.regionLoader.queryRegions(ZhiyueApplication.getInstance()
				.getAppId(), "", callback, false);
	}

	@Override
	public void onLoadMore(List<Object> result) {
		regionHolder.regionLoader.loadMore(ZhiyueApplication.getInstance()
				.getAppId(), "", regionHolder.regions, callback);
	}

}
