/*
 * Entrance animation step for one grid item of the collection sheet.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;
import android.view.animation.OvershootInterpolator;

/** Brings one item of the sheet up into place, a little past it and back. */
class CollectionItemShowRunnable implements Runnable {

    final FixNavCollectionDialog.FixNavCollectionAdapter adapter;
    final View view;

    CollectionItemShowRunnable(FixNavCollectionDialog.FixNavCollectionAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        // Starts invisible and half its own height below its slot, e.g. 60 px down for a 120 px
        // item; with a height of 0 it only fades in. The overshoot makes the 300 ms rise pass the
        // slot and settle back.
        view.setTranslationY(view.getHeight() / 2f);
        view.setAlpha(0f);
        view.animate().translationY(0f).alpha(1f).setDuration(300).setInterpolator(new OvershootInterpolator())
                .start();
    }
}
