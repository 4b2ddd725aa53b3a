/*
 * Sets the activity's bannerTouched flag while a finger is on a banner page, which makes the
 * auto-scroller hold its page. Up, cancel and outside events clear the flag.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    BannerTouchListener(final TicketDetailsActivity.BannerHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.activity.bannerTouched = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.activity.bannerTouched = false;
        }

        // Returning false leaves the event unconsumed, so the banner's own swipe and click
        // handling still run.
        return false;
    }

    final TicketDetailsActivity.BannerHolder owner;
}
