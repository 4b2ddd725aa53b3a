/*
 * Reacts to a choice in the condition drop-down of SecondGoodsListActivity. After the base ITABImp
 * handling, it copies the chosen FilterCondition into the activity, styles the tab to show whether
 * a non-default condition is active, and reloads the list. The view given at construction must be
 * a TextView, because it is cast to set its text color.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;

// 在下拉式中选择项
class GoodsListConditionSwitchListener extends ITABImp {

	final SecondGoodsListActivity activity;
	final View view;

	GoodsListConditionSwitchListener(SecondGoodsListActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void selectCondition(FilterCondition state) {
		super.selectCondition(state);
		// All four fields are copied before loadData, so the request uses the new condition.
		activity.isNew = state.isNew;
		activity.extraOption = state.extraOption;
		activity.rangeMin = state.rangeMin;
		activity.rangeMax = state.rangeMax;

		// The tab shows as selected only while the condition is not the default.
		if (state.isDefault()) {
			view.setSelected(false);
			((TextView) view).setTextColor(activity.getResources().getColor(
					R.color.iOS7_i__district));
		} else {
			view.setSelected(true);
			((TextView) view).setTextColor(activity.getResources().getColor(
					R.color.iOS7_d__district));
		}

		// The reload comes after the styling, and true is passed to loadData on every choice,
		// default or not.
		activity.loadData(true);
	}
}
