/*
 * Plugs into LoadMoreListView's scroll hooks for the region list, reacts to neither callback, and
 * holds the RegionListController it was built with.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.AbsListView;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/** Scrolling the region list: the list itself asks for the next page at its end, so nothing is left to do. */
class RegionScrollListener implements LoadMoreListView.ScrollListener {
    final RegionListController controller;

    RegionScrollListener(RegionListController controller) {
        this.controller = controller;
    }

    /**
     * Runs on every scroll step and returns at once.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
