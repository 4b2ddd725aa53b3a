/*
 * The isShowing check makes a late run harmless: if the sheet was already dismissed by other
 * means, nothing happens.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

/** Closes the sheet once its items have gone out. */
class CollectionDismissRunnable implements Runnable {

    final FixNavCollectionDialog dialog;

    CollectionDismissRunnable(FixNavCollectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
