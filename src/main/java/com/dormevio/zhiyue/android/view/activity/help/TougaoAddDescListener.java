/*
 * Click handler that reveals the description field of the contribution form by hiding the view it
 * is attached to and showing ll_lhut_desc.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 隐藏点击的按钮并展开投稿描述框
 * 
 */
@NBSInstrumented
class TougaoAddDescListener implements View.OnClickListener {
	final HelpTougaoActivity activity;
	
	TougaoAddDescListener(HelpTougaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket the handler for the NBS agent; onClick has a single
		// path, so each enter always meets one exit.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Hides whichever view was clicked rather than a fixed button, then shows the description
		// area.
		v.setVisibility(View.GONE);
		activity.findViewById(R.id.ll_lhut_desc).setVisibility(View.VISIBLE);
		NBSActionInstrumentation.onClickEventExit();
	}
}
