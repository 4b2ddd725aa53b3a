/*
 * Advances the ticket banner pager one page per run and then asks the activity to schedule the
 * next run, forming a repeating loop that shares bannerIndex and bannerTouched with the activity
 * and its touch listeners.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

class BannerAutoScroller implements Runnable {
    BannerAutoScroller(final TicketDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Returning here skips the rescheduling below, so the loop ends once the adapter or pager
        // is null.
        if (activity.bannerAdapter == null || activity.bannerPager == null) {
            return;
        }

        if (activity.bannerAdapter.getCount() > 0) {
            final int currentItem = activity.bannerPager.getCurrentItem();
            // Advance only if the user neither swiped nor is touching the banner
            if (currentItem == activity.bannerIndex && !activity.bannerTouched) {
                // Wraps past the last page: with 3 pages, index 2 becomes (2 + 1) % 3 = 0.
                activity.bannerIndex = (activity.bannerIndex + 1) % activity.bannerAdapter.getCount();
                activity.bannerPager.setCurrentItem(activity.bannerIndex);
            } else {
                // Resyncs to the page now shown, so the next run advances from there.
                activity.bannerIndex = currentItem;
            }
        }

        activity.scheduleBannerScroll();
    }

    final TicketDetailsActivity activity;
}
