/*
 * Handles a tap in the area filter list. It highlights the tapped row and its title, and clears
 * the previously selected row. It then reports the chosen area's id and name upward through
 * areaListener.selectOrder. Finally it hides the panel and stores the tapped index in
 * areaHolder.position.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SecondFilterAreaItemClickListener implements
		AdapterView.OnItemClickListener {

	final SecondFilterView.SecondFilterAreaHolder areaHolder;
	final SecondFilterView filterView;

	SecondFilterAreaItemClickListener(SecondFilterView.SecondFilterAreaHolder areaHolder,
			SecondFilterView filterView) {
		this.areaHolder = areaHolder;
		this.filterView = filterView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		view.setSelected(true);
		view.findViewById(R.id.tv_issl_title).setSelected(true);
		// The identity check stops a second tap on the same row from unselecting it right after it
		// was selected above.
		if (areaHolder.selectedView != null && areaHolder.selectedView != view) {
			areaHolder.selectedView.setSelected(false);
		}
		areaHolder.selectedView = view;
		IdNameMeta meta = areaHolder.areas.get(position);
		// A null entry still moves the highlight, hides the panel and stores the position, but
		// nothing is reported upward.
		if (meta != null) {
			// 通知上层
			if (areaHolder.filterView.areaListener != null) {
				areaHolder.filterView.areaListener.selectOrder(meta.getId(), meta.getName());
			}
		}

		areaHolder.hide();
		areaHolder.position = position;
		NBSActionInstrumentation.onItemClickExit();
	}

}
