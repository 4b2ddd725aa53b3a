/*
 * Base activity whose onCreate runs the platform setup, then the subclass's onCreateContent, then
 * initStatusBar. Both hooks are empty by default. It also offers getActivity, which returns the
 * activity itself, and a short toast helper.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;

/** Base screen: onCreate builds the content through onCreateContent, then styles the status bar. */
public abstract class ZhiyueActivity extends FragmentActivity {
    /**
     * Left for subclasses; this class never sets it.
     */
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is built before initStatusBar, so status bar styling can rely on the views
        // being in place.
        onCreateContent(savedInstanceState);
        initStatusBar();
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    public void initStatusBar() {
    }

    /**
     * Gives code written against fragments the same getActivity() call.
     */
    public Activity getActivity() {
        return this;
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
