/*
 * Adds a shared header and swipe control to FrameActivityBase. initHeader needs a layout that
 * already has header_title, btn_header_left and btn_header_right_0. SlidingMenu turns a touch mode
 * into the base class's swipe-back flag.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.dormevio.zhiyue.android.R;

/** Base screen with a header; the content is built in initContent. */
public abstract class FrameActivity extends FrameActivityBase {

    public void notice(int resId) {
        // Shows a short toast of a string resource.
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** The screen's swipe menu; its touch mode tells where a swipe may open it. */
    protected SlidingMenu slidingMenu;

    /** Fills the header of the layout: the title, the left icon (which closes the screen) and the right button's text. */
    protected void initHeader(int titleRes, int leftIconRes, int rightTextRes) {
        ((TextView) findViewById(R.id.header_title)).setText(titleRes);
        // The casts assume these view types; if a view is missing, the call fails with a
        // NullPointerException.
        ImageButton left = (ImageButton) findViewById(R.id.btn_header_left);
        left.setImageResource(leftIconRes);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.btn_header_right_0)).setText(rightTextRes);
    }

    protected void initSlidingMenu() {
        // slidingMenu stays null until this is called.
        slidingMenu = new SlidingMenu(this);
    }

    /** The swipe from the screen's edge that closes it: margin (0), full screen (1) or none (2). */
    public static class SlidingMenu {
        public static final int TOUCHMODE_NONE = 2;
        private final FrameActivityBase activity;

        SlidingMenu(FrameActivityBase activity) {
            this.activity = activity;
        }

        public void setTouchModeAbove(int mode) {
            // Any mode but TOUCHMODE_NONE (2) enables swipe-back, so modes 0 and 1 behave the
            // same: both allow only the base class's left-edge swipe.
            activity.setSwipeBackEnabled(mode != TOUCHMODE_NONE);
        }
    }
}
