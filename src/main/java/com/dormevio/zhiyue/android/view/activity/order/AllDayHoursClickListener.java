/*
 * Keeps the begin and end hour fields of an OrderDetailEditActivity in step with its all-day
 * checkbox. When the box is checked, both texts get the all-day strings and the two hour rows stop
 * taking clicks. When it is unchecked, the default strings come back and the rows become clickable
 * again.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.RelativeLayout;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AllDayHoursClickListener implements View.OnClickListener {
    final OrderDetailEditActivity activity;

    AllDayHoursClickListener(OrderDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Either branch overwrites whatever hours were shown before, so unchecking the box brings
        // back the default hours and not any hours the user picked earlier.
        if (activity.allDayCheckBox.isChecked()) {
            activity.hourBeginText.setText(activity.getString(R.string.shop_hours_all_day_begin));
            activity.hourEndText.setText(activity.getString(R.string.shop_hours_all_day_end));

            ((RelativeLayout) activity.findViewById(R.id.lay_shop_hour_begin)).setClickable(false);
            ((RelativeLayout) activity.findViewById(R.id.lay_shop_hour_end)).setClickable(false);
        } else {
            activity.hourBeginText.setText(activity.getString(R.string.shop_hours_default_begin));
            activity.hourEndText.setText(activity.getString(R.string.shop_hours_default_end));

            ((RelativeLayout) activity.findViewById(R.id.lay_shop_hour_begin)).setClickable(true);
            ((RelativeLayout) activity.findViewById(R.id.lay_shop_hour_end)).setClickable(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
