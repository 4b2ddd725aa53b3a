/*
 * Advances the header's banner pager one page per tick and then reposts itself through
 * scheduleAutoScroll, as long as the adapter and pager both exist.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

class AutoScrollTask implements Runnable {

    final TicketListHeaderView header;

    AutoScrollTask(TicketListHeaderView header) {
        this.header = header;
    }

    @Override
    public void run() {
		if (header.adapter != null && header.pager != null) {
			if (header.adapter.getCount() > 0) {
				int currentItem = header.pager.getCurrentItem();
				// If the pager moved without this task (a swipe) or a finger is down, only
				// currentPage is resynced; otherwise it wraps, so with 3 banners page 2 goes to 0.
				if (currentItem == header.currentPage && !header.userTouching) {
					header.currentPage = (header.currentPage + 1) % header.adapter.getCount();
					header.pager.setCurrentItem(header.currentPage);
				} else {
					header.currentPage = currentItem;
				}
			}
			header.scheduleAutoScroll();
		}
    }
};
