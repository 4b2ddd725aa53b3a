/*
 * Writes the time picked in the dialog back to the fragment's start-time text, reaching the
 * fragment through the click listener that opened the dialog.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class StartTimePickedListener implements TimePickerDialog.OnTimeSetListener {
    final StartTimeClickListener clickListener;

    StartTimePickedListener(final StartTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String xHour = Integer.toString(hourOfDay);
        String xMin = Integer.toString(minute);

        // Pads single digits so that 7 and 5 show as "07:05", the HH:mm form the click listener
        // later splits on ':'.
        if (hourOfDay < 10)
            xHour = "0" + xHour;

        if (minute < 10)
            xMin = "0" + xMin;

        clickListener.fragment.startTimeText.setText(xHour + ":" + xMin);
    }
}
