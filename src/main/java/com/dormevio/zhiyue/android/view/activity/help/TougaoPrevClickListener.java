/*
 * Moves the submission form back one step when the previous button is tapped, by calling
 * activity.stepController.previous(); any bounds checking is left to the step controller.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 上一页按钮监听器
 * 
 */
@NBSInstrumented
class TougaoPrevClickListener implements View.OnClickListener {
	final HelpTougaoActivity activity;
	
	TougaoPrevClickListener(HelpTougaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.stepController.previous();
		NBSActionInstrumentation.onClickEventExit();
	}
	
}
