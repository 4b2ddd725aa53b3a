/*
 * Reacts to a trade-type choice in the drop-down of SecondGoodsListActivity. The chosen index
 * becomes the activity's tradeType, the tab view is refreshed, the list reloads, and the label
 * shows the chosen text.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;

// 在下拉式中选择项
class GoodsListTradeTypeSwitchListener extends ITABImp {

	final SecondGoodsListActivity activity;
	final View view;

	GoodsListTradeTypeSwitchListener(SecondGoodsListActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void selectTradeType(int position, String text) {
		// tradeType is set before loadData, so the reload asks for the chosen type. The tag keeps
		// the index on the label.
		super.selectTradeType(position, text);
		activity.tradeType = position;
		activity.updateTabView(view);
		activity.loadData(true);
		// The label is updated after the reload has been started.
		activity.tradeTypeText.setTag(position);
		activity.tradeTypeText.setText(text);
	}
}
