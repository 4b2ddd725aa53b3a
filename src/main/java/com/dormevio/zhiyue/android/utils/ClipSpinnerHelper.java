/*
 * Builds spinner labels from clip names and keeps a parallel clip list, so a position maps back to
 * a ClipMeta. Index 0 of both lists is a placeholder clip with a blank label. The filter leaves
 * out each clip for which accept returns true, both when loading and when addClips appends later.
 * The getters all read the clip at the spinner's current position.
 */
package com.dormevio.zhiyue.android.utils;

import android.widget.Spinner;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.activity.admin.AdminSpinnerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClipSpinnerHelper {

	public interface ClipFilter {
		boolean accept(ClipMeta subClip);
	}

	Spinner spinner;
	List<ClipMeta> clips;
	List<String> data;

	ClipFilter filter;

	public ClipSpinnerHelper(Spinner spinner, ClipMetaList clips,
			ClipFilter filter) {
		this.filter = filter;
		this.spinner = spinner;
		this.data = loadClips(clips);
	}

	/**
	 * toArray gives a new array, so clips appended later do not appear in an array handed out
	 * earlier.
	 */
	public String[] getItems() {
		return data.toArray(new String[data.size()]);
	}

	public void setAdapter(AdminSpinnerAdapter adapter) {
		spinner.setAdapter(adapter);
	}

	public String getClipId() {
		return clips.get(spinner.getSelectedItemPosition()).getId();
	}

	public boolean isNoneAllSelected() {
		return clips.get(spinner.getSelectedItemPosition()).isNoneAll();
	}

	public String getClipName() {
		return clips.get(spinner.getSelectedItemPosition()).getName();
	}

	private List<String> loadClips(ClipMetaList clips) {
		List<String> result = new ArrayList<String>(0);
		this.clips = new ArrayList<ClipMeta>(0);
		result.add("");
		ClipMeta meta = new ClipMeta();
		// The id is set explicitly, so getId() on the placeholder is not null when findPosition
		// compares it.
		meta.setId("");
		this.clips.add(meta);
		if (clips != null) {
			for (ClipMeta clip : clips) {
				if (!filter.accept(clip)) {
					result.add(clip.getName());
					this.clips.add(clip);
				}
			}
		}
		return result;
	}

	/**
	 * Appends to data and clips in step, so positions stay aligned. It does nothing when the
	 * spinner is null.
	 */
	public void addClips(Collection<ClipMeta> clips) {
		if (data == null || this.clips  == null || spinner == null) {
			return;
		}
		for (ClipMeta clip : clips) {
			if (!filter.accept(clip)) {
				data.add(clip.getName());
				this.clips.add(clip);
			}
		}
	}

	/**
	 * Returns 0, the placeholder, for a blank id or for no match. Because of this, selectById
	 * falls back to the blank row.
	 */
	private int findPosition(String id) {
		int position = 0;
		if (StringUtils.isBlank(id))
			return position;
		int index = 0;
		for (ClipMeta clip : clips) {
			if (clip.getId().equals(id)) {
				position = index;
				break;
			}
			index++;
		}
		return position;
	}

	public void setClickable(boolean clickable) {
		spinner.setClickable(clickable);
	}

	public void selectById(String destId) {
		if (!StringUtils.isBlank(destId)) {
			/* 找到dest的位置 */
			int destPosition = findPosition(destId);
			if (destPosition >= 0) {
				spinner.setSelection(destPosition);
			}
		}
	}

}
