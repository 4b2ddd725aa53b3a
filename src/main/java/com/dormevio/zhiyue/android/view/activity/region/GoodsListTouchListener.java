/*
 * Hides the activity's filter view on any touch of the view it is attached to. Returning true
 * consumes the event, so that view's own touch handling does not run.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.MotionEvent;
import android.view.View;

class GoodsListTouchListener implements View.OnTouchListener {

	final SecondGoodsListActivity activity;

	GoodsListTouchListener(SecondGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 点击下拉框的响应区域
		activity.filterView.hide();
		return true;
	}

}
