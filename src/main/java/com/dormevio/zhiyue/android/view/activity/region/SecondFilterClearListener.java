/*
 * Resets the type filter panel. It unchecks both checkboxes, empties the min and max inputs, and
 * removes the highlight and colour from any chosen preset row. It then resets filterCondition,
 * reports the cleared condition to the type listener, and hides the panel.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SecondFilterClearListener implements View.OnClickListener {

	final SecondFilterView.SecondFilterTypeHolder holder;
	final SecondFilterView filterView;

	SecondFilterClearListener(
			SecondFilterView.SecondFilterTypeHolder holder, SecondFilterView filterView) {
		this.holder = holder;
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		holder.firstCheckBox.setChecked(false);
		holder.secondCheckBox.setChecked(false);
		holder.minInput.setText("");
		holder.maxInput.setText("");
		if (holder.selectedView != null) {
			holder.selectedView.setSelected(false);
			((TextView) holder.selectedView).setTextColor(holder.filterView
					.getResources().getColor(R.color.iOS7_a));
			holder.selectedView = null;
		}
		// The reset must come before selectCondition so the listener receives the cleared
		// condition and not the previous one.
		holder.filterCondition.reset();
		if (holder.filterView.typeListener != null) {
			holder.filterView.typeListener.selectCondition(holder.filterCondition);
		}
		holder.hide();
		NBSActionInstrumentation.onClickEventExit();
	}
}
