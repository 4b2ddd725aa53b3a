/*
 * Handles a tap on one row of the region filter panel and shares selection state with
 * RegionListAdapter through the RegionFilterHolder. It marks the tapped row's views selected and
 * clears the previous row if that row is a different one. The holder then records the new row,
 * forwards the region to the panel's regionListener, closes the filter view and stores the row
 * index.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Picks a region row: moves the highlight, reports id and name, closes the panel and remembers the
 * index.
 */
@NBSInstrumented
class SecondFilterRegionItemClickListener implements View.OnClickListener {

	/**
	 * Used only for its regionHolder, which keeps the selected view and index across taps.
	 */
	final RegionListAdapter adapter;
	final PortalRegion region;
	/**
	 * Supplies the row index at click time.
	 */
	final BaseListAdapter.ItemHolder itemInfo;

	SecondFilterRegionItemClickListener(RegionListAdapter adapter, PortalRegion region,
			BaseListAdapter.ItemHolder itemInfo) {
		this.adapter = adapter;
		this.region = region;
		this.itemInfo = itemInfo;
	}

	@Override
	public void onClick(View v) {
		// Paired with onClickEventExit at the end of onClick.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		View view_arrow = v.findViewById(R.id.view_arrow);
		// The arrow flips rather than being set, so a second tap on the same row turns its arrow
		// off.
		v.findViewById(R.id.view_arrow).setSelected(!view_arrow.isSelected());
		v.findViewById(R.id.tv_isrl_title).setSelected(true);
		v.findViewById(R.id.tv_isrl_sub).setSelected(true);

		// Only a different previous row is cleared. Re-tapping the same row keeps its title and
		// distance selected.
		if (adapter.regionHolder.selectedView != null
				&& adapter.regionHolder.selectedView != v) {
			// For example, tapping row 3 after row 1 clears row 1's arrow, title and sub text,
			// selects row 3's, and leaves position at 3.
			adapter.regionHolder.selectedView.findViewById(R.id.view_arrow)
					.setSelected(false);
			adapter.regionHolder.selectedView.findViewById(R.id.tv_isrl_title)
					.setSelected(false);
			adapter.regionHolder.selectedView.findViewById(R.id.tv_isrl_sub)
					.setSelected(false);
		}

		// Stored after the clearing step, so the comparison above still sees the previous row.
		adapter.regionHolder.selectedView = v;

		// 通知上层
		if (adapter.regionHolder.filterView.regionListener != null) {
			// The header row added in SecondFilterRegionLoadCallback reports an empty id.
			adapter.regionHolder.filterView.regionListener.selectRegion(region.getId(),
					region.getName());
		}

		// Closes the whole filter view through SecondFilterView.hide, which sets shownPanel back
		// to -1.
		adapter.regionHolder.hide();
		// RegionListAdapter uses this index to highlight the row on the next bind.
		adapter.regionHolder.position = itemInfo.getPosition();
		NBSActionInstrumentation.onClickEventExit();
	}
}
