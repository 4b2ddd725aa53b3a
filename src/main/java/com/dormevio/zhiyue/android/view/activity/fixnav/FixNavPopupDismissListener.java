/*
 * Popup dismiss listener for FixNavActivity with an empty onDismiss. The stored activity is never
 * read.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class FixNavPopupDismissListener implements DialogUtils.PopupDismissListener {

    final FixNavActivity activity;

    FixNavPopupDismissListener(FixNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

}
