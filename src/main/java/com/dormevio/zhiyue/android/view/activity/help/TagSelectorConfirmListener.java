/*
 * Starts tag submission when confirm is tapped. The button is made unclickable and hidden, and the
 * progress bar is shown, before activity.submitTags() runs, so a second tap cannot start another
 * submission while this one is pending.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 标签选择确认监听器
 */
@NBSInstrumented
class TagSelectorConfirmListener implements View.OnClickListener {
	final HelpTagSelectorActivity activity;
	
	TagSelectorConfirmListener(HelpTagSelectorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.confirmButton.setClickable(false);
		activity.confirmButton.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		// The text colour is changed even though the button is already hidden, so the colour is
		// already set if the button is shown again.
		activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.iOS7_c));
		activity.submitTags();
		NBSActionInstrumentation.onClickEventExit();
	}
	
}
