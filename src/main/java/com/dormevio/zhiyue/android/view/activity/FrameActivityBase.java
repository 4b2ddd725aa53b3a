package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base screen: onCreate runs initActivity, whose default builds the content through initContent,
 * then initStatusBar, which calls setupStatusBar.
 */
public abstract class FrameActivityBase extends FragmentActivity {
    protected ImmersionBar immersionBar;
    private boolean swipeBackEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
}
