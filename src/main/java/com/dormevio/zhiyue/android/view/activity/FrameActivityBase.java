/*
 * Swipe-back is handled in dispatchTouchEvent, before any view sees the touch. A down within 20dp
 * of the left edge records its x, and an up far enough to the right closes the screen. Subclasses
 * hook into creation through initActivity, initContent and setupStatusBar.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base screen: onCreate runs initActivity, whose default builds the content through initContent,
 * then initStatusBar, which calls setupStatusBar. While swipe-back is enabled, a swipe from the left
 * edge across a third of the screen closes it.
 */
public abstract class FrameActivityBase extends FragmentActivity {
    protected ImmersionBar immersionBar;
    /**
     * On by default; FrameActivity.SlidingMenu is one way to turn it off.
     */
    private boolean swipeBackEnabled = true;
    /**
     * -1 means no edge down is pending.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is built before the status bar, so setupStatusBar can rely on the built
        // views.
        initActivity(savedInstanceState);
        initStatusBar();
    }

    protected void initActivity(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    protected void initStatusBar() {
        setupStatusBar();
    }

    public void setupStatusBar() {
    }

    /** Whether a swipe from the left edge closes the screen. */
    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeBackEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            // 20dp in pixels: at density 3, a down at x up to 60 px starts a swipe, and any other
            // down clears the start.
            swipeStartX = event.getX() <= 20 * getResources().getDisplayMetrics().density ? event.getX() : -1;
        } else if (swipeBackEnabled && event.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0
                && event.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f) {
            // Reached when the up lands more than a third of the window's width right of the edge
            // down; on a 1080-px window, a swipe from 30 px must end beyond 390 px. Only the up's
            // position counts, not the path. The start is cleared so a later up cannot reuse it.
            swipeStartX = -1;
            finish();
            // Returning true consumes the up, so no view receives it as a tap.
            return true;
        }
        // Down and move events always reach the views, so the edge swipe does not block taps near
        // the edge.
        return super.dispatchTouchEvent(event);
    }
}
