/*
 * Acts only while the sheet is showing, so taps arriving after it closed start no second exit
 * animation. animateItems on the grid does the closing.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

/** A tap on the sheet outside its grid closes it, the items going out first. */
class CollectionContentClickListener implements View.OnClickListener {

    final FixNavCollectionDialog dialog;

    CollectionContentClickListener(FixNavCollectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.animateItems(dialog.gridView);
        }
    }
}
