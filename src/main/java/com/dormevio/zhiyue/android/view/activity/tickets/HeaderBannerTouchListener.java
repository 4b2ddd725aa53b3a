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
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.header.userTouching = true;
        } else if (arg1.getAction() == MotionEvent.ACTION_UP
                || arg1.getAction() == MotionEvent.ACTION_CANCEL
                || arg1.getAction() == MotionEvent.ACTION_OUTSIDE) {
            adapter.header.userTouching = false;
        }
        return false; // 不消费touch事件
    }
}
