/*
 * Fetches one page of second-hand listings in the background for SecondGoodsListActivity. Every
 * filter field is read from the activity when the query runs, so the current filters are always
 * used. A refresh asks from offset 0, and a load-more asks from the activity's offset.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class GoodsListLoadTask extends AsyncQueryTask<SecondHandsListItems> {

	final SecondGoodsListActivity activity;
	final boolean refresh;

	GoodsListLoadTask(SecondGoodsListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	protected void query(AsyncQueryTask<SecondHandsListItems>.QueryResult res)
			throws Exception {
		SecondHandsListItems items = ZhiyueApplication
				.getInstance().getZhiyueModel()
				.getSecondHands(activity.clipId, activity.typeId, activity.areaId,
						activity.tradeType, activity.sortOrder, activity.isNew, activity.extraOption,
						activity.rangeMin, activity.rangeMax,
						activity.size, refresh ? 0 : activity.offset);
		if (items != null) {
			res.result = items;
			// count carries items.next, not the number of items in this page; a null reply sets
			// neither field.
			res.count = items.next;
		}
	}
}
