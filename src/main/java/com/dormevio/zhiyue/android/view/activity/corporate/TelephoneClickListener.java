/*
 * Click handler for the telephone shown in the corporate page header. The number is fixed when the
 * listener is built, so a changed number needs a new listener.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** Asks whether to call the page's telephone; the confirm dialog's listener dials. */
@NBSInstrumented
class TelephoneClickListener implements View.OnClickListener {
    final CorporateHomeHeaderView header;
    final String telephone;

    TelephoneClickListener(CorporateHomeHeaderView header, String telephone) {
        this.header = header;
        this.telephone = telephone;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The instrumentation enter and exit hooks wrap the call so the agent records it as one
        // click.
        header.callPhone(telephone);
        NBSActionInstrumentation.onClickEventExit();
    }
}
