/*
 * Handles the submit tap on the customer appeal screen. It trims the held EditText's text and,
 * when anything remains, passes the order id from activity.orderMeta and that text to
 * ProductActionExecutor.submitAppeal, with a new AppealCallback of the activity receiving the
 * outcome.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.tasks.ProductActionExecutor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Submits the typed appeal for activity.orderMeta's order. Blank input shows a toast instead of
 * sending anything.
 */
@NBSInstrumented
class AppealSubmitClickListener implements View.OnClickListener {
    final OrderCustomerAppealActivity activity;
    final EditText inputText;

    AppealSubmitClickListener(OrderCustomerAppealActivity activity, EditText text) {
        this.activity = activity;
        inputText = text;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Trimming first means input made only of spaces counts as blank and goes to the toast
        // branch.
        String s = inputText.getText().toString().trim();
        if (StringUtils.isNotBlank(s)) {
            // The callback is an inner-class instance bound to this activity, so the result comes
            // back to the same screen that sent it.
            new ProductActionExecutor(((ZhiyueApplication) activity.getApplication()).getZhiyueModel())
                    .submitAppeal(activity.orderMeta.getOrderId(), s, activity.new AppealCallback());
        } else {
            ToastUtils.show(activity, R.string.order_customer_appeal_blank);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
