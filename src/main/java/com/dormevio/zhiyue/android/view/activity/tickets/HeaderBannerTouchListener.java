/*
 * Tracks whether a finger is down on a header banner page by writing the header's userTouching
 * flag.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Same touching flag as HeaderTouchListener, but set per banner page. Either listener can end the
 * touching state. It returns false so the pager still scrolls.
 */
class HeaderBannerTouchListener implements View.OnTouchListener {
    final TicketListHeaderView.BannerPagerAdapter adapter;
    HeaderBannerTouchListener(TicketListHeaderView.BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down sets the flag; up, cancel and outside clear it, and any other action, such as
        // a move, leaves it as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.header.userTouching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            adapter.header.userTouching = false;
        }
        return false; // 不消费touch事件
    }
}
