/*
 * Raises the activity's bannerTouched flag on touch down and lowers it on up, cancel or outside,
 * pausing the auto-scroller's advance. Unlike BannerTouchListener, it holds the activity itself
 * rather than a BannerHolder.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchPauseListener implements View.OnTouchListener {
    BannerTouchPauseListener(final TicketDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.bannerTouched = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.bannerTouched = false;
        }

        // Not consuming the event lets the touched view handle it normally.
        return false;
    }

    final TicketDetailsActivity activity;
}
