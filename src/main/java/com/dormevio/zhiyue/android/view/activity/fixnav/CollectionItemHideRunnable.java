/*
 * Animation step for one grid item when the collection sheet closes, optionally also turning the
 * close icon.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;

/**
 * Moves one item of the sheet down and out. The bottom item goes first (bottomChild is set for
 * it): with it the close icon turns back the way it turned in.
 */
class CollectionItemHideRunnable implements Runnable {

    final FixNavCollectionDialog dialog;
    final View child;
    final View bottomChild;
    final GridView gridView;

    CollectionItemHideRunnable(FixNavCollectionDialog dialog, View child, View bottomChild, GridView gridView) {
        this.dialog = dialog;
        this.child = child;
        this.bottomChild = bottomChild;
        this.gridView = gridView;
    }

    @Override
    public void run() {
        // The offset puts the item's top at the grid's bottom edge. In a 600 px grid, an item with
        // top 400 moves 200 px down while fading out over 100 ms.
        child.animate().translationY(gridView.getHeight() - child.getTop()).alpha(0f).setDuration(100).start();
        if (bottomChild != null) {
            // Turns from 0 to -45 degrees about the icon's center, at even speed over the same 100
            // ms as the items.
            RotateAnimation rotate = new RotateAnimation(0, -45, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration(100);
            // Fill-after keeps the icon at -45 degrees once the animation ends instead of snapping
            // back to 0.
            rotate.setFillAfter(true);
            ((ImageView) dialog.contentView.findViewById(R.id.img_window_close)).startAnimation(rotate);
        }
    }
}
