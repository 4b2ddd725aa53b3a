/*
 * Drives a tag spinner for one clip. Tag objects are kept parallel to the label list, and index 0
 * is a placeholder tag with a blank id whose label depends on the clip. Each load or clear
 * rebuilds both lists and installs a new AdminSpinnerAdapter. The getters guard against a position
 * past the tag list, because the initial and cleared states hold one label but no tags.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.widget.Spinner;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.Tag;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.activity.admin.AdminSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClipTagSpinnerHelper {

	Activity activity;
	Spinner spinner;
	List<Tag> tags;
	List<String> data;
	ClipMetaList appClips;

	public ClipTagSpinnerHelper(Activity activity, Spinner spinner,
			ClipMetaList appClips) {
		this.activity = activity;
		this.appClips = appClips;
		this.spinner = spinner;
		// After this call tags is empty while data holds one label. The size check in the getters
		// covers that case.
		initData();

		// 初始化数据
		data.add("");
		this.spinner.setAdapter(new AdminSpinnerAdapter(activity,
				android.R.layout.simple_spinner_item,
				data.toArray(new String[data.size()]), activity
						.getLayoutInflater(), activity.getResources(),
				this.spinner, false));
	}

	public String getTagId() {
		// Returns an empty string while tags is shorter than the shown items, for example before
		// any loadTags call.
		if (spinner.getSelectedItemPosition() >= tags.size()) {
			return "";
		}
		return tags.get(spinner.getSelectedItemPosition()).getId();
	}

	public String getTagName() {
		if (spinner.getSelectedItemPosition() >= tags.size()) {
			return "";
		}
		return tags.get(spinner.getSelectedItemPosition()).getName();
	}

	private void initData() {
		data = new ArrayList<String>(0);
		tags = new ArrayList<ClipMeta.Tag>(0);
	}

	public void clear() {
		initData();

		// 初始化数据
		data.add("");
		spinner.setAdapter(new AdminSpinnerAdapter(activity,
				android.R.layout.simple_spinner_item,
				data.toArray(new String[data.size()]), activity
						.getLayoutInflater(), activity.getResources(),
				spinner, false));
	}

	/**
	 * A blank clipId resets both lists but leaves the old adapter in place. The getters then
	 * return empty strings through the size check.
	 */
	public void loadTags(String clipId, boolean clickable, boolean selectEnable) {
		initData();

		// 直接切换频道，加载相应频道下的标签
		if (StringUtils.isBlank(clipId))
			return;

		ClipMeta clipMeta = null;
		for (ClipMeta meta : appClips) {
			if (meta.getId().equals(clipId)) {
				clipMeta = meta;
				break;
			}
		}

		List<ClipMeta.Tag> tags = null;
		String none = activity.getString(R.string.post_clip_home_page);
		// Label of the placeholder row. A missing clip, or a clip with no tags, gives
		// post_tag_none. A clip with tags gives an empty label when selectEnable is true, and
		// post_clip_home_page otherwise.
		if (clipMeta != null) {
			tags = clipMeta.getTags();
			if (tags == null || tags.size() == 0) {
				none = activity.getString(R.string.post_tag_none);
			} else if (selectEnable){
				none = "";
			}
		} else {
			none = activity.getString(R.string.post_tag_none);
		}

		data.add(none);
		Tag mtag = new Tag();
		mtag.setName(none);
		mtag.setId("");
		this.tags.add(mtag);

		if (tags != null && tags.size() > 0) {
			// 添加标签
			for (ClipMeta.Tag tag : tags) {
				data.add(tag.getName());
				this.tags.add(tag);
			}
		}

		// When clickable is false, the spinner's current clickability is left unchanged.
		if (clickable) {
			// 有可选标签时才允许点击
			if (data.size() >= 2) {
				spinner.setClickable(true);
			} else {
				spinner.setClickable(false);
			}
		}

		spinner.setAdapter(new AdminSpinnerAdapter(activity,
				android.R.layout.simple_spinner_item,
				data.toArray(new String[data.size()]), activity
						.getLayoutInflater(), activity.getResources(),
				spinner, selectEnable));
	}

	private int findTagPosition(String tagId) {
		int position = 0;
		if (StringUtils.isBlank(tagId))
			return position;
		int index = 0;
		for (Tag tag : tags) {
			if (tag.getId().equals(tagId)) {
				position = index;
				break;
			}
			index++;
		}
		return position;
	}

	public boolean hasTags() {
		// True only when there is at least one real tag beyond the placeholder.
		return tags.size() > 1;
	}

	public void setClickable(boolean clickable) {
		spinner.setClickable(clickable);
	}

	/**
	 * A blank id selects the placeholder directly, and an unknown id also lands on position 0
	 * through findTagPosition.
	 */
	public void selectTag(String tagId) {
		if (!StringUtils.isBlank(tagId)) {
			/* 找到dest的位置 */
			int destPosition = findTagPosition(tagId);
			if (destPosition >= 0) {
				spinner.setSelection(destPosition);
			}
		} else {
			spinner.setSelection(0);
		}
	}

}
