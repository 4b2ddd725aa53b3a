/*
 * Handles a tap on a sub-sort entry. It moves the highlight to the tapped row and reports the
 * entry's id and a display name through sortListener.selectCategory. It then hides the sort panel
 * and stores the index in subSortPosition.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubSortClickListener implements View.OnClickListener {

	final SecondFilterView.SecondFilterSortHolder.SubSortItemHolder subSortItemHolder;

	SubSortClickListener(SecondFilterView.SecondFilterSortHolder.SubSortItemHolder subSortItemHolder) {
		this.subSortItemHolder = subSortItemHolder;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		Integer pos = (Integer) v.getTag();
		if (subSortItemHolder.sortHolder.selectedView != null) {
			subSortItemHolder.sortHolder.selectedView
					.findViewById(R.id.view_issl).setSelected(false);
			subSortItemHolder.sortHolder.selectedView.findViewById(R.id.tv_issl_title)
					.setSelected(false);
		}

		subSortItemHolder.sortHolder.selectedView = v;
		v.findViewById(R.id.view_issl).setSelected(true);
		v.findViewById(R.id.tv_issl_title).setSelected(true);

		IdNameMeta item = subSortItemHolder.list.get(pos);
		// The selection is reported before the panel hides and before the position is stored.
		subSortItemHolder.sortHolder.filterView.sortListener
				.selectCategory(item.getId(),
						pos == 0 ? subSortItemHolder.parentMeta.getName() : item
								.getName());
		subSortItemHolder.sortHolder.hide();

		subSortItemHolder.sortHolder.subSortPosition = pos;
		NBSActionInstrumentation.onClickEventExit();
	}

}
