/*
 * Dismiss listener for FixNavActivity popups. Its onDismiss does nothing, and the stored activity
 * is never read.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class FixNavDialogDismissListener implements DialogUtils.PopupDismissListener {

    final FixNavActivity activity;

    FixNavDialogDismissListener(FixNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

}
