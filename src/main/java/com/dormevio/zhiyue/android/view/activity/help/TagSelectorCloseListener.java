/*
 * Closes the tag selector when its cancel control is tapped by finishing the activity, without
 * submitting any selection.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 标签选择取消监听器
 */
@NBSInstrumented
class TagSelectorCloseListener implements View.OnClickListener {
	final HelpTagSelectorActivity activity;
	
	TagSelectorCloseListener(HelpTagSelectorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.finish();
		NBSActionInstrumentation.onClickEventExit();
	}
	
}
