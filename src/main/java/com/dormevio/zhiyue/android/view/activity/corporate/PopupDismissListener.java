/*
 * Restores the activity window's alpha to 1.0, fully opaque, when the header's popup is dismissed.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CorporateHomeHeaderView owner;

    PopupDismissListener(CorporateHomeHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = owner.activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        // The edited attributes take effect only after they are set back on the window.
        owner.activity.getWindow().setAttributes(lp);
    }
}
