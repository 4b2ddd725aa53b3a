/*
 * Binds PortalRegion rows in the region filter list. Each row shows the region name and an
 * optional distance. The row whose index equals regionHolder.position is drawn selected. Taps on a
 * row go to a SecondFilterRegionItemClickListener built with that row's item and position holder.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.SimpleBindingAdapter;

class RegionListAdapter extends SimpleBindingAdapter<PortalRegion> {

	final SecondFilterView.RegionFilterHolder regionHolder;
	final SecondFilterView filterView;

	RegionListAdapter(SecondFilterView.RegionFilterHolder regionHolder,
			SecondFilterView filterView) {
		this.regionHolder = regionHolder;
		this.filterView = filterView;
	}

	@Override
	public void bindView(View view, PortalRegion item,
			BaseListAdapter.ItemHolder index) {
		// A null item binds nothing and leaves the passed view as it was.
		if (item != null) {
			if (view == null) {
				view = View.inflate(regionHolder.filterView.context,
						R.layout.item_second_region_layout, null);
			}
			TextView tv_isrl_title = (TextView) view
					.findViewById(R.id.tv_isrl_title);
			TextView tv_isrl_sub = (TextView) view
					.findViewById(R.id.tv_isrl_sub);
			tv_isrl_title.setText(item.getName());
			// The distance is shown as a bare number with "m" added. For example, 350 becomes
			// "350m"; an unknown one (0, as on the "any region" row) is left out.
			tv_isrl_sub.setText(item.getDistance() > 0 ? item.getDistance() + "m" : "");

			// Both branches set the selected state explicitly. A reused row that was once
			// highlighted is therefore cleared, and only the row at regionHolder.position shows
			// the arrow and highlighted text.
			if (regionHolder.position == index.getPosition()) {
				view.findViewById(R.id.view_arrow).setSelected(true);
				tv_isrl_title.setSelected(true);
				tv_isrl_sub.setSelected(true);
			} else {
				view.findViewById(R.id.view_arrow).setSelected(false);
				tv_isrl_title.setSelected(false);
				tv_isrl_sub.setSelected(false);
			}
			// A fresh listener is attached on every bind, so a reused row always reports the item
			// and position it currently shows.
			view.setOnClickListener(new SecondFilterRegionItemClickListener(this, item,
					index));
		}
	}

}
