/*
 * Turns the hour and minute chosen in a time picker into HH:mm text on the fragment reached
 * through the click listener.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Writes the picked time into endTimeText, as StartTimePickedListener does for the start.
 */
class EndTimePickedListener implements TimePickerDialog.OnTimeSetListener {
    final EndTimeClickListener clickListener;

    EndTimePickedListener(final EndTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String xHour = Integer.toString(hourOfDay);
        String xMin = Integer.toString(minute);

        // Single digits get a leading zero: 9 and 5 give 09:05, while 14 and 30 stay 14:30.
        if (hourOfDay < 10)
            xHour = "0" + xHour;

        if (minute < 10)
            xMin = "0" + xMin;

        clickListener.fragment.endTimeText.setText(xHour + ":" + xMin);
    }
}
