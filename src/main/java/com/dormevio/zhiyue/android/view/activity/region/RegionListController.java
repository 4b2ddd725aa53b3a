/*
 * Loads portal regions through RegionQueryTask and keeps a LoadMoreListView in step with each
 * request. The constructor wires the refresh and scroll listeners, reads the location-permission
 * flag once and starts the first load right away. RegionLoadCallback hides the content and shows
 * progress when a query begins. On a result it reports to the RegionListener, keeps the regions,
 * switches the list between "more" and "no more data", and then restores the views. The refresh,
 * scroll and load-more listeners each receive this controller.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.stats.RegionQueryTask;

public class RegionListController {
	final ZhiyueApplication application;
	final ZhiyueModel zhiyueModel;
	final RegionQueryTask regionLoader; // 请求任务
	final View progressView; // 进度显示View
	View contentView; // 列表内容 View

	final RegionListener listener; // 请求监听
	PortalRegions regions = null;
	final String appId;
	String lbs;

	public interface RegionListener {

		public void onRegionsLoaded(PortalRegions regions, boolean hasMore); // 数据加载完成

		public void onError(String msg); // 加载错误

	}

	final LoadMoreListView listView;

	public RegionListController(ZhiyueModel zhiyueModel,
			ZhiyueApplication application, LoadMoreListView listView, View contentView,
			View progressView, String appId, String lbs, RegionListener listener) {
		this.zhiyueModel = zhiyueModel;
		this.application = application;
		this.listView = listView;
		this.contentView = contentView;
		this.progressView = progressView;
		this.regionLoader = new RegionQueryTask(zhiyueModel, application);
		this.listener = listener;
		this.appId = appId;
		this.lbs = lbs;
		// The permission flag is read once and shared by the first load and the refresh listener,
		// so refreshes of this controller keep the value seen here.
		boolean hasLocationPermission = application.getUserSettings().hasLocationPermission(application.getDeviceIdentifier());
		this.listView.setOnRefreshListener(new RegionListRefreshListener(this,hasLocationPermission));
		this.listView.setOnScrollListener(new RegionScrollListener(this));
		loadRegions(hasLocationPermission);
	}

	/**
	 * When hasMore is false the list is marked finished; when it is true a new
	 * RegionLoadMoreListener is installed for the next page.
	 */
	private void updateMoreState(boolean hasMore) {
		if (!hasMore) {
			listView.setNoMoreData();
		}else {
			listView.setMore(new RegionLoadMoreListener(this));
		}
	}

	/**
	 * Without permission the stored lbs is swapped for an empty string, so no coordinates go into
	 * the query; each call builds a new callback.
	 */
	public void loadRegions(boolean hasLocationPermission) {
		if (hasLocationPermission) {
			regionLoader.queryRegions(appId, lbs, new RegionLoadCallback(), hasLocationPermission);
		}else {
			regionLoader.queryRegions(appId, "", new RegionLoadCallback(), hasLocationPermission);
		}
	}

	class RegionLoadCallback implements RegionQueryTask.RegionQueryCallback {

		@Override
		public void onBegin() {
			listView.setLoadingData();
			if (contentView != null) {
				contentView.setVisibility(View.GONE);
			}
			if (progressView != null) {
				progressView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onResult(Exception e, PortalRegions regions, int count,
				boolean hasMore) {
			// On error only the listener hears the message, and the stored regions and more-state
			// keep their old values; both branches then stop refreshing and restore visibility, so
			// progress never stays shown after a result.
			if (e != null) {
				listener.onError(e.getMessage());
			} else {
				listener.onRegionsLoaded(regions, hasMore);
				RegionListController.this.regions = regions;
				updateMoreState(hasMore);
			}
			stopRefreshing();
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
			if (contentView != null) {
				contentView.setVisibility(View.VISIBLE);
			}

		}
	}

	final boolean isLoadingMore() {
		return listView.isLoadingMore();
	}

	final boolean isRefreshing() {
		return listView.isRefreshing();
	}

	/**
	 * onRefreshComplete runs only while a refresh is active, so both onResult and destroy can call
	 * this whether or not one is pending.
	 */
	private void stopRefreshing() {
		if (isRefreshing()) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * Only ends a pending refresh; regionLoader is left untouched here.
	 */
	final void destroy()
	{
		stopRefreshing();
	}
}
