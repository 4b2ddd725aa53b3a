/*
 * Base activity that calls setupImmersionBar from onPostCreate. That runs after onCreate and
 * onStart have finished, when the content is already set. The hook is empty by default, and
 * getActivity returns the activity itself.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;

/** Base screen whose status bar is set up once the content is in place. */
public abstract class ZhiyueSlideActivity extends FragmentActivity {
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Calling this after super.onPostCreate keeps it after the platform's own post-create
        // work.
        setupImmersionBar();
    }

    public void setupImmersionBar() {
    }

    public Activity getActivity() {
        return this;
    }
}
