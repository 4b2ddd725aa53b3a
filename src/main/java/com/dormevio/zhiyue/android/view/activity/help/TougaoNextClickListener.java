/*
 * Moves the submission form forward one step when the next button is tapped, by calling
 * activity.stepController.next(); any bounds checking is left to the step controller.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 下一页按钮监听器
 * 
 */
@NBSInstrumented
class TougaoNextClickListener implements View.OnClickListener {
	final HelpTougaoActivity activity;
	
	TougaoNextClickListener(HelpTougaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.stepController.next();
		NBSActionInstrumentation.onClickEventExit();
	}
}
