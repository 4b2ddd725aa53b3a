/*
 * Background query that asks sortHolder.typeManager to load all second-hand types for
 * sortHolder.clipId. The returned Boolean becomes the result, and count is not set.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class SecondFilterLoadTask extends AsyncQueryTask<Boolean> {

	final SecondFilterView.SecondFilterSortHolder sortHolder;
	final SecondFilterView filterView;

	SecondFilterLoadTask(SecondFilterView.SecondFilterSortHolder sortHolder,
			SecondFilterView filterView) {
		this.sortHolder = sortHolder;
		this.filterView = filterView;
	}

	@Override
	protected void query(AsyncQueryTask<Boolean>.QueryResult res) throws Exception {
		res.result = sortHolder.typeManager.getAllSecondHandTypes(sortHolder.clipId);
	}

}
