package com.dormevio.zhiyue.android.view.activity;

import android.widget.Toast;

/** Base screen with a header; the content is built in initContent. */
public abstract class FrameActivity extends FrameActivityBase {

    public void notice(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
