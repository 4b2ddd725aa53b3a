/*
 * Watches the title field of HelpTougaoActivity. It trims the input, caps it at 50 characters and
 * shows a count such as "12/50". It enables the given button only at 5 or more characters, and
 * copies the title into the activity's draft, creating the draft if none exists. Only
 * afterTextChanged does any work.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;

/**
 * 标题监听器
 * 
 */
class TougaoTitleWatcher implements TextWatcher {
	final HelpTougaoActivity activity;
	
	final Button button;
	
	TougaoTitleWatcher(HelpTougaoActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String title = s.toString().trim();
		if (title != null) {
			int length = title.length();
			if (length > 50) {
				title = title.substring(0, 50);
				// setText on the watched field fires this watcher again with the shortened text,
				// which then takes the shorter-length branch and writes "50/50" as well.
				activity.titleEdit.setText(title);
				activity.titleCount.setText("50/50");
			} else {
				activity.titleCount.setText(String.valueOf(length) + "/50");
			}
			// length is the trimmed length measured before any cut; for example, "  abcd " counts
			// as 4, so the button stays disabled.
			if (length < 5) {
				button.setTextColor(activity.getResources().getColor(R.color.iOS7_b));
				button.setClickable(false);
			} else {
				button.setTextColor(activity.getResources().getColor(R.color.iOS7_h0__district));
				button.setClickable(true);
			}
			if (activity.draft == null)
				activity.draft = new TougaoDraft();
			activity.draft.setTitle(title);
		}
	}
	
}
