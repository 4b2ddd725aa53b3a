/*
 * Handles a tap on a top-level sort entry. It moves the highlight from the previously tapped entry
 * to this one. It then reads the entry's index from the view tag, fetches that entry's sub-entries
 * from typeManager by id, and shows them in subSortView. The panel stays open for the sub-level
 * choice, and the index is kept in sortPosition.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class SortClickListener implements View.OnClickListener {

	final SecondFilterView.SecondFilterSortHolder.SortItemHolder sortItemHolder;

	SortClickListener(SecondFilterView.SecondFilterSortHolder.SortItemHolder sortItemHolder) {
		this.sortItemHolder = sortItemHolder;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The tag must hold the row's Integer index; a missing tag yields null, and unboxing it in
		// list.get below throws.
		Integer pos = (Integer) v.getTag();
		if (sortItemHolder.sortHolder.selectedSortView != null) {
			sortItemHolder.sortHolder.selectedSortView.findViewById(R.id.rl_iscll_item)
					.setSelected(false);
			sortItemHolder.sortHolder.selectedSortView.findViewById(R.id.tv_iscll_title)
					.setSelected(false);
		}

		// The old highlight is cleared before the new one is set, so tapping the same entry twice
		// leaves it selected.
		sortItemHolder.sortHolder.selectedSortView = v;
		sortItemHolder.sortHolder.selectedSortView.findViewById(R.id.rl_iscll_item)
				.setSelected(true);
		sortItemHolder.sortHolder.selectedSortView.findViewById(R.id.tv_iscll_title)
				.setSelected(true);

		IdNameMeta parentMeta = sortItemHolder.list.get(pos);
		List<IdNameMeta> subList = sortItemHolder.sortHolder.typeManager
				.getSortSubList(parentMeta.getId());

		sortItemHolder.sortHolder.subSortView.setData(parentMeta, subList);

		sortItemHolder.sortHolder.sortPosition = pos;
		NBSActionInstrumentation.onClickEventExit();
	}

}
