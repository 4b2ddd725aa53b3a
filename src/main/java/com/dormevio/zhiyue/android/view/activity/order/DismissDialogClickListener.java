/*
 * Same dismiss-only behaviour as CancelDialogClickListener, kept as a separate class.
 * TimePickerDialogHelper attaches it to the screen-filling lay_time_picker layout, so closing the
 * dialog this way reports no time either.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DismissDialogClickListener implements View.OnClickListener { // 点击全屏背景布局时关闭对话框
    final Dialog dialog;

    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
