/*
 * Adapter for the list of tag groups. It creates each row's TagViewHolder, while the binder that
 * HelpTagSelectorActivity sets on it fills the rows. TagViewHolder is an inner class of the
 * activity, so the adapter keeps the selector screen in order to create it.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;

class TagSelectorGroupAdapter extends BaseListAdapter<ClipTagFilterMeta> {
	/**
	 * The enclosing instance needed by activity.new TagViewHolder() in createHolder.
	 */
	final HelpTagSelectorActivity activity;

	/**
	 * selector is the screen that creates the inner TagViewHolder; activity is only passed on
	 * to the base list adapter.
	 */
	TagSelectorGroupAdapter(final HelpTagSelectorActivity selector, Activity activity, int listItem,
			View footer, View progress, ListView listView, LoadMoreHandler loadMoreFetchAndRender) {
		super(activity, listItem, footer, progress, listView, loadMoreFetchAndRender);
		this.activity = selector;
	}

	@Override
	public ViewHolder createHolder(View convertView) {
		// The row view must contain both ids. Otherwise the fields stay null and binding the row
		// fails.
		HelpTagSelectorActivity.TagViewHolder holder = activity.new TagViewHolder();
		holder.root = convertView;
		holder.tagName = (TextView) convertView.findViewById(R.id.tv_hutsi_tag_name);
		holder.tagGrid = (GridView) convertView.findViewById(R.id.gv_hutsi_tag);
		return holder;
	}
}
