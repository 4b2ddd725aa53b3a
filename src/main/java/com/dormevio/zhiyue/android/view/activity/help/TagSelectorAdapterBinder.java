/*
 * Binds one tag group row: it sets the group name, gives the row's grid a TagAdapter filled with
 * the group's children, and narrows the grid's horizontal spacing on very narrow screens. The
 * adapter is cached on the grid under the R.drawable.key_ico tag key, so a recycled row reuses its
 * adapter instead of creating a new one on each bind.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.content.Context;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.DensityUtil;
import com.dormevio.zhiyue.android.view.commen.SimpleBindingAdapter;

class TagSelectorAdapterBinder extends SimpleBindingAdapter<ClipTagFilterMeta> {
	final HelpTagSelectorActivity activity;

	TagSelectorAdapterBinder(HelpTagSelectorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void bindView(View view, ClipTagFilterMeta meta) {
		if (meta != null) {
			final HelpTagSelectorActivity.TagViewHolder holder = (HelpTagSelectorActivity.TagViewHolder) view.getTag();
			holder.tagName.setText(meta.getName());
			HelpTagSelectorActivity.TagAdapter adapter = (HelpTagSelectorActivity.TagAdapter) holder.tagGrid.getTag(R.drawable.key_ico);
			if (adapter == null) {
				adapter = activity.new TagAdapter(activity.getActivity());
				holder.tagGrid.setTag(R.drawable.key_ico, adapter);
			}
			holder.tagGrid.setAdapter(adapter);
			// setData receives the parent group's tag id along with its children.
			adapter.setData(meta.getChildren(), meta.getTagId());
			Context context = view.getContext();
			int width = view.getResources().getDisplayMetrics().widthPixels;
			int hspacing = DensityUtil.dp2px(context, 6.6f);
			int padding = DensityUtil.dp2px(context, 16.0f);
			int total = width - padding * 2;
			// needed is (width - 2 * padding) / 3 in whole pixels, because the integer division
			// happens before widening to float. For example, width 1080 with padding 48 gives 328.
			float needed = total / 3;
			// 三列宽度不足默认间距时收窄横向间距
			if (needed < hspacing)
				holder.tagGrid.setHorizontalSpacing((int) needed);
			adapter.notifyDataSetChanged();
		}
	}
}
