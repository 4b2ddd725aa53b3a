/*
 * Toggles a preset range in the type filter panel. Tapping the selected row again clears the range
 * and its highlight. Tapping another row sets the range from that row's value, moves the highlight
 * and text colour, and empties the manual min and max inputs.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SecondFilterTypeItemClickListener implements
		AdapterView.OnItemClickListener {

	final SecondFilterView.SecondFilterTypeHolder holder;
	final SecondFilterView filterView;

	SecondFilterTypeItemClickListener(SecondFilterView.SecondFilterTypeHolder holder,
			SecondFilterView filterView) {
		this.holder = holder;
		this.filterView = filterView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// 取消点击效果
		if (holder.selectedView == view) {
			// -1 on both bounds marks the range as cleared.
			holder.filterCondition.rangeMin = -1;
			holder.filterCondition.rangeMax = -1;
			view.setSelected(false);
			((TextView) view).setTextColor(holder.filterView.getResources()
					.getColor(R.color.iOS7_a));
			holder.selectedView = null;
		} else {
			// The range runs from 0 up to the value at this position; for example, a value of 500
			// gives rangeMin 0 and rangeMax 500.
			holder.filterCondition.rangeMin = 0;
			holder.filterCondition.rangeMax = Integer.valueOf(holder.rangeValues.get(position));
			view.setSelected(true);
			((TextView) view).setTextColor(holder.filterView.getResources()
					.getColor(R.color.iOS7_d));
			if (holder.selectedView != null && holder.selectedView != view) {
				holder.selectedView.setSelected(false);
				((TextView) holder.selectedView).setTextColor(holder.filterView
						.getResources().getColor(R.color.iOS7_a));
			}
			holder.selectedView = view;
			// The typed bounds are emptied so they don't remain beside the chosen preset.
			holder.minInput.setText("");
			holder.maxInput.setText("");
		}
		NBSActionInstrumentation.onItemClickExit();
	}

}
