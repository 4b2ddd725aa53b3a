/*
 * Completion callback for a Boolean query. When the query finished without an exception, it
 * refills the sort adapter from typeManager.getSortList(). onBegin does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class SecondFilterLoadCallback implements
		AsyncQueryTask.QueryCallback<Boolean> {

	final SecondFilterView.SecondFilterSortHolder sortHolder;
	final SecondFilterView filterView;

	SecondFilterLoadCallback(SecondFilterView.SecondFilterSortHolder sortHolder,
			SecondFilterView filterView) {
		this.sortHolder = sortHolder;
		this.filterView = filterView;
	}

	@Override
	public void onBegin() {

	}

	@Override
	public void handle(Exception ex, Boolean result, int count) {
		// A null result fails instanceof and leaves the adapter unchanged, while a false Boolean
		// still passes and triggers the refill.
		if (result instanceof Boolean && ex == null) {
			sortHolder.sortAdapter.setData(sortHolder.typeManager.getSortList());
		}
	}

}
