/*
 * Asks the user to confirm before phoning the customer of one order card. A click shows a titled
 * confirmation dialog whose content includes the "tel" entry from the order's data map. Confirming
 * hands off to CallCustomerConfirmListener, which reads this listener's cardHolder and meta to
 * place the call.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity.OrderListHolder.OrderCardHolder;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallCustomerClickListener
        implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The activity reached through cardHolder.listHolder.outer supplies the context, inflater
        // and string resources. The content string is a format pattern filled with the raw "tel"
        // value read at click time.
        DialogUtils.showTitleConfirmDialog(cardHolder.listHolder.outer.getActivity(),
                cardHolder.listHolder.outer.getLayoutInflater(),
                cardHolder.listHolder.outer.getString(R.string.called_action_title),
                String.format(cardHolder.listHolder.outer.getString(R.string.called_action_content),
                        meta.getData().get("tel")), cardHolder.listHolder.outer.getString(R.string.called_action), true,
                new CallCustomerConfirmListener(this));
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both fields are read later by CallCustomerConfirmListener, so they must stay set for the
     * dialog's lifetime.
     */
    final OrderCardHolder cardHolder;

    final OrderOrderMeta meta;

    CallCustomerClickListener(OrderCardHolder cardHolder, OrderOrderMeta meta) {
        this.cardHolder = cardHolder;
        this.meta = meta;
    }
}
