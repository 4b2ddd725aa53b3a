/*
 * Runs when the user confirms the call dialog built by SpCallDialogListener: it opens the dialer
 * for the item's first number and then reports the call. It reaches the page and item through that
 * parent listener, and passes itself to SpCallCountCallback, which uses the same links to update
 * the page when the report answers.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.IntentUtil;
import com.dormevio.zhiyue.android.view.action.ArticleActionSender;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SpCallConfirmListener implements DialogUtils.DialogClickListener {
    final SpCallDialogListener parentListener;

    SpCallConfirmListener(SpCallDialogListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The first number is prefixed with the tel: scheme to form the dial URI, while the report
        // below sends the item's full tel value, its id and the category read from the page's
        // intent.
        IntentUtil.dial(this.parentListener.activity.getActivity(), "tel:" + this.parentListener.item.getFirstTel());
        new ArticleActionSender((ZhiyueApplication) this.parentListener.activity.getApplication()).reportCall(this.parentListener.item.getTel(), this.parentListener.item.getId(), SpMapDetailActivity.getCatId(this.parentListener.activity.getIntent()), this.parentListener.item, new SpCallCountCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
