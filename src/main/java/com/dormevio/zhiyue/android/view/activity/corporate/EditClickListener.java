package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EditClickListener implements View.OnClickListener {

    final CorporateHomeHeaderView presenter;

    EditClickListener(CorporateHomeHeaderView presenter) {
        this.presenter = presenter;
    }

    /**
     * Opens the edit screen with the presenter's current fields, for a result under request code
     * 2. The enter and exit calls stay paired.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CorporateHomeEditActivity.start(presenter.activity, 2, presenter.id, presenter.userId, presenter.desc, presenter.address, presenter.lbs, presenter.telephone);
        NBSActionInstrumentation.onClickEventExit();
    }
}
