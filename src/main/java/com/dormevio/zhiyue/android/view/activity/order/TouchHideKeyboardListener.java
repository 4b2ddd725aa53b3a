/*
 * Touch listener that hides the soft keyboard of OrderDetailEditActivity whenever a touch-down
 * lands on the view it is attached to.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.IntentUtil;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final OrderDetailEditActivity activity;

    TouchHideKeyboardListener(OrderDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            IntentUtil.hideKeyboard(v, activity.getApplicationContext(), true);
        }
        // Returning false leaves the event unconsumed, so the view still handles its normal clicks
        // and scrolling.
        return false;
    }
}
