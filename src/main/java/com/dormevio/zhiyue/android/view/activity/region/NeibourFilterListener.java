/*
 * Filter-selection callback that holds a FragmentNeibour. Its onSelect returns at once for every
 * type and text, so a selection changes nothing here.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.FilterCallbacks;

class NeibourFilterListener implements FilterCallbacks.OnFilterSelectListener {

	final FragmentNeibour fragment;

	NeibourFilterListener(FragmentNeibour fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelect(int type, String text) {
		switch (type) {
		default:
			return;
		}
	}

}
