/*
 * On every touch of the share screen's body, hides the keyboard of the share comment field and
 * clears that field's focus, then returns false so the touch is not consumed.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.IntentUtil;

/** A touch on the screen's body hides the keyboard; the touch goes on to the views. */
class BodyTouchListener implements View.OnTouchListener {
    final ShareActivity activity;

    BodyTouchListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the layout has no such field, findViewById returns null and hideKeyboard returns
        // early.
        IntentUtil.hideSoftInput(activity.findViewById(R.id.edit_share_comment), activity, true);
        // Returning false leaves the event for the views beneath, so taps and scrolls still work.
        return false;
    }
}
