/*
 * Receives each region query result for the filter's region panel and writes it into the shared
 * RegionFilterHolder. The holder's regions field also decides whether opening the panel starts a
 * refresh, so a null result here makes the next show() of that panel refresh again. On success the
 * list is rebuilt from scratch: a header row, then the items, with paging turned on or off from
 * the result's next value.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;

import java.util.ArrayList;

/**
 * Fills the region list after a load. An "ignore area" row with an empty id comes first, then the
 * fetched regions.
 */
class SecondFilterRegionLoadCallback implements RegionQueryTask.RegionQueryCallback {

	final SecondFilterView.RegionFilterHolder regionHolder;
	final SecondFilterView filterView;

	SecondFilterRegionLoadCallback(SecondFilterView.RegionFilterHolder regionHolder,
			SecondFilterView filterView) {
		this.regionHolder = regionHolder;
		this.filterView = filterView;
	}

	/**
	 * Nothing is shown when a query starts.
	 */
	@Override
	public void onBegin() {
	}

	@Override
	public void onResult(Exception ex, PortalRegions regions, int count,
			boolean hasMore) {
		// Stored before the null check, so a failed load leaves regions null for the next
		// loadMore.
		regionHolder.regions = regions;
		// Loading is stopped on both outcomes, so a failure does not leave the list in its loading
		// state.
		regionHolder.regionList.stopLoading();
		if (regions == null) {
			ToastUtils.showToast(regionHolder.filterView.context, R.string.get_fail);
		} else {
			ArrayList<PortalRegion> items = new ArrayList<PortalRegion>();
			// The header row takes index 0, so fetched regions start at index 1.
			items.add(new PortalRegion("", regionHolder.filterView.context
					.getString(R.string.area_ignore)));
			// setData resets the list to the header alone, and appendData then adds this result's
			// items after it, so five regions give six rows.
			regionHolder.regionList.setData(items);
			regionHolder.regionList.appendData(regions.getItems());

			// More pages are offered only when next is present and greater than 0.
			if (regions.getNext() != null && regions.getLongNext() > 0) {
				regionHolder.regionList.setHasMore(true);
			} else {
				regionHolder.regionList.setHasMore(false);
			}
		}
	}
}
