/*
 * Tracks whether a finger is on the banner area by setting the header's userTouching flag, which
 * AutoScrollTask reads before advancing.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.MotionEvent;
import android.view.View;

	class HeaderTouchListener implements View.OnTouchListener {
		final TicketListHeaderView header;
		HeaderTouchListener(TicketListHeaderView header) {
			this.header = header;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// DOWN sets the flag; UP, CANCEL or OUTSIDE clears it; moves leave it unchanged.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				header.userTouching = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				header.userTouching = false;
			}
			return false; // 不消费touch事件
		}
	}
