/*
 * Checks the swipe-back gesture on two screens, each built from the intent its own start method
 * fired. A drag that starts at the left edge finishes the jobs screen; one that starts mid-screen
 * does not; the ticket list stays open even for an edge drag.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dormevio.zhiyue.android.ServerRule;
import com.dormevio.zhiyue.android.view.activity.corporate.CorporateHomeJobsActivity;
import com.dormevio.zhiyue.android.view.activity.tickets.TicketListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityBaseTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Sends a complete down, move and up sequence at y = 200, 50 ms apart, through the activity.
     * The window sees one horizontal drag.
     */
    private static void swipe(Activity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void swipeFromTheLeftEdgeClosesUnlessTheScreenTurnedSwipeBackOff() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CorporateHomeJobsActivity.start(from, "10002");
        Intent jobsIntent = shadowOf(from).getNextStartedActivity();
        Activity jobs = Robolectric.buildActivity(CorporateHomeJobsActivity.class, jobsIntent).setup().get();
        int width = jobs.getWindow().getDecorView().getWidth();
        // A drag that starts at mid-width is not an edge swipe, so the screen must stay open.
        swipe(jobs, width / 2f, width - 1);
        assertFalse(jobs.isFinishing());
        // Starting 2 px from the left edge and dragging to the middle finishes the screen.
        swipe(jobs, 2, width / 2f);
        assertTrue(jobs.isFinishing());

        TicketListActivity.launch(from, 1, 0);
        Intent listIntent = shadowOf(from).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(TicketListActivity.class, listIntent).setup().get();
        // The same edge drag leaves the ticket list open. The jobs screen's width is reused for
        // it.
        swipe(list, 2, width / 2f);
        assertFalse(list.isFinishing());
    }
}
