/*
 * Dismisses the JiaoyouCardDialog it was built with when the view it is set on is clicked.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

/** Closes a card shown only to share the profile. */
class JiaoyouDialogCloseListener implements View.OnClickListener {
    final JiaoyouCardDialog dialog;

    JiaoyouDialogCloseListener(JiaoyouCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
