/*
 * Handles a tap in the distance filter list. It highlights the tapped row and unselects the row
 * stored before it. It then reports the tapped index and its label through
 * distanceListener.selectTradeType. Finally it hides the panel, stores the index, and passes it to
 * optionAdapter.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SecondFilterDistanceItemClickListener implements
		AdapterView.OnItemClickListener {

	final SecondFilterView.SecondFilterDistanceHolder distanceHolder;
	final SecondFilterView filterView;

	SecondFilterDistanceItemClickListener(
			SecondFilterView.SecondFilterDistanceHolder distanceHolder,
			SecondFilterView filterView) {
		this.distanceHolder = distanceHolder;
		this.filterView = filterView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		view.setSelected(true);
		if (distanceHolder.selectedView != null) {
			distanceHolder.selectedView.setSelected(false);
		}
		distanceHolder.selectedView = view;

		// 通知上层
		if (distanceHolder.filterView.distanceListener != null) {
			// Both the index and the matching entry of distanceHolder.items are passed, so the
			// listener needs no copy of the list.
			distanceHolder.filterView.distanceListener.selectTradeType(position,
					distanceHolder.items.get(position));
		}

		distanceHolder.hide();
		distanceHolder.position = position;
		// This runs after position is updated, so the adapter receives the newly tapped index,
		// e.g. 2 after tapping the third row.
		distanceHolder.optionAdapter.update(distanceHolder.position);
		NBSActionInstrumentation.onItemClickExit();
	}

}
