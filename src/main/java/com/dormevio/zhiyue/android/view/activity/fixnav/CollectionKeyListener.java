/*
 * Key handler for the collection sheet that takes over the back key.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.KeyEvent;
import android.view.View;

/** Back closes the sheet the way its close button does. */
class CollectionKeyListener implements View.OnKeyListener {

    final FixNavCollectionDialog dialog;

    CollectionKeyListener(FixNavCollectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false so the normal key handling still sees them.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back is consumed on both down and up, but only the up event animates, so one press
        // closes the sheet once.
        if (event.getAction() == KeyEvent.ACTION_UP && dialog.isShowing()) {
            dialog.animateItems(dialog.gridView);
        }
        return true;
    }
}
