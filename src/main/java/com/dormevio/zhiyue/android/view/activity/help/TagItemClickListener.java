/*
 * Toggles a tag's selection by writing straight into the shared selection state of
 * HelpTagSelectorActivity. In multi-choice mode it keeps three collections in step: selectedViews,
 * keyed by the clicked view, plus selectedTagIds and selectedTagNames, and it caps the selection
 * at three. In single-choice mode it tracks one selectedTagView and one tagId. Each branch ends by
 * setting the confirm button's enabled state to match whether anything is selected.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TagItemClickListener implements View.OnClickListener {
	final HelpTagSelectorActivity.TagAdapter adapter;

	final HelpTagSelectorActivity.TagAdapter.TagItemHolder holder;

	final ClipTagFilterMeta meta;

	TagItemClickListener(HelpTagSelectorActivity.TagAdapter adapter, HelpTagSelectorActivity.TagAdapter.TagItemHolder holder, ClipTagFilterMeta meta) {
		this.adapter = adapter;
		this.holder = holder;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (!adapter.activity.singleChoice) {
			// A view counts as selected when selectedViews maps it to itself. size is read before
			// any change, so the cap check sees the count from before this click.
			View selectedView = adapter.activity.selectedViews.get(v);
			int size = adapter.activity.selectedTagIds.size();
			if (selectedView == v) {
				holder.tagView.setActivated(false);
				adapter.activity.selectedTagIds.remove(meta.getTagId());
				adapter.activity.selectedTagNames.remove(meta.getName());
				adapter.activity.selectedViews.remove(v);

				if (adapter.activity.selectedTagIds.size() == 0) {
					adapter.activity.setConfirmEnabled(false);
				} else {
					adapter.activity.setConfirmEnabled(true);
				}
			} else if (size > 2) {
				ToastUtils.showToast(adapter.activity, "最多只能选三个标签");
			} else {
				holder.tagView.setActivated(true);
				// Removing before adding keeps each collection from holding this tag twice if it
				// was already present.
				adapter.activity.selectedViews.remove(v);
				adapter.activity.selectedTagIds.remove(meta.getTagId());
				adapter.activity.selectedTagNames.remove(meta.getName());
				adapter.activity.selectedViews.put(v, v);
				adapter.activity.selectedTagIds.add(meta.getTagId());
				adapter.activity.selectedTagNames.add(meta.getName());
				adapter.activity.setConfirmEnabled(true);
			}
		} else {
			// Single choice: a tap on a different tag deactivates the previous view and moves the
			// selection to this one. A tap on the currently selected tag clears it and sets tagId
			// to an empty string.
			if (adapter.activity.selectedTagView == null) {
				adapter.activity.selectedTagView = holder.tagView;
				holder.tagView.setActivated(true);
				adapter.activity.tagId = meta.getTagId();
				adapter.activity.setConfirmEnabled(true);
			} else if (adapter.activity.selectedTagView != holder.tagView) {
				adapter.activity.selectedTagView.setActivated(false);
				holder.tagView.setActivated(true);
				adapter.activity.selectedTagView = holder.tagView;
				adapter.activity.tagId = meta.getTagId();
				adapter.activity.setConfirmEnabled(true);
			} else {
				holder.tagView.setActivated(false);
				adapter.activity.selectedTagView = null;
				adapter.activity.tagId = "";
				adapter.activity.setConfirmEnabled(false);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
