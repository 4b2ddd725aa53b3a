/*
 * Click handler that asks the user to confirm a phone call to an item before anything is dialed.
 * It builds a confirm dialog whose text embeds the item's first number, and hands itself to
 * SpCallConfirmListener, which later reads this listener's page and item fields.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SpCallDialogListener implements View.OnClickListener {
    final SpMapDetailActivity activity;
    final SpItem item;

    SpCallDialogListener(SpMapDetailActivity activity, SpItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog text comes from a resource format string with the first number as its only
        // argument; the true flag and the confirm listener go to DialogUtils unchanged.
        DialogUtils.showConfirmDialog(this.activity.getActivity(), this.activity.getLayoutInflater(), this.activity.getString(R.string.called_action_title), String.format(this.activity.getString(R.string.called_action_content), this.item.getFirstTel()), this.activity.getString(R.string.called_action), true, new SpCallConfirmListener(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
