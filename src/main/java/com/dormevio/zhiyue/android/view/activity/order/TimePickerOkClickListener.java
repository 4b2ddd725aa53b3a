/*
 * Handles the time-picker dialog's OK button. It reads the hour and minute from the picker inside
 * the given view, zero-pads each to two digits and formats them with the dialog_time_picker_format
 * string. It then reports the result to the listener and finally dismisses the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class TimePickerOkClickListener implements View.OnClickListener {
    final View view;
    final Context context;
    final TimePickerDialogHelper.OnTimeSelectedListener listener;
    final Dialog dialog;

    TimePickerOkClickListener(View view, Context context, TimePickerDialogHelper.OnTimeSelectedListener listener, Dialog dialog) {
        this.view = view;
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Integer hour = ((TimePicker) view.findViewById(R.id.time_picker))
                .getCurrentHour();
        Integer minute = ((TimePicker) view.findViewById(R.id.time_picker))
                .getCurrentMinute();

        String hourS = hour.toString();
        String minuteS = minute.toString();

        // Padding applies only to single-digit values. For example, 7:05 gives "07" and "05",
        // while 13 stays "13".
        if (hourS.length() == 1) {
            hourS = "0" + hourS;
        }
        if (minuteS.length() == 1) {
            minuteS = "0" + minuteS;
        }

        String timeS = String.format(context.getString(R.string.dialog_time_picker_format), hourS, minuteS);

        // The listener runs before dismiss, so it is called while the dialog is still showing.
        listener.onTimeSelected(timeS);

        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
