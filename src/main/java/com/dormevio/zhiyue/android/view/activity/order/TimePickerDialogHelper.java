/*
 * Builds and shows a full-screen, 24-hour time-picker dialog preset from a colon-separated time
 * string, and reports the picked time through OnTimeSelectedListener. OK is wired to
 * TimePickerOkClickListener, which formats and reports the time and then dismisses the dialog.
 * Cancel and the background layout only dismiss it. The context must be an Activity, because it is
 * cast to one to read the display size.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ToastUtils;

public class TimePickerDialogHelper {
    public static void show(final Context context, LayoutInflater mInflater, String time,
                            final OnTimeSelectedListener listener) {
        /**
         * 创建dialog对象
         */
        final Dialog dialog = new Dialog(context, R.style.common_dialog);

        /**
         * 设置dialog对象的宽和高
         */
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        /**
         * 绑定xml对象
         */
        final View view = mInflater.inflate(R.layout.dialog_time_picker, null);
        ((TimePicker) view.findViewById(R.id.time_picker))
                .setIs24HourView(true);

        // For example, "09:30" splits into "09" and "30" and parses to hour 9, minute 30. A null
        // time throws here, before the try block.
        String[] times = time.split(":");
        // A malformed string, such as "9" with no colon or a non-numeric part, throws before
        // either setter runs; the picker then keeps its default time and a toast is shown.
        try {
            Integer hour = Integer.parseInt(times[0]);
            Integer minute = Integer.parseInt(times[1]);
            ((TimePicker) view.findViewById(R.id.time_picker)).setCurrentHour(hour);
            ((TimePicker) view.findViewById(R.id.time_picker)).setCurrentMinute(minute);
        } catch (Exception e) {
            ToastUtils.showToast(context, R.string.dialog_time_picker_init_fail);
        }

        view.findViewById(R.id.ok).setOnClickListener(new TimePickerOkClickListener(view, context, listener, dialog));

        view.findViewById(R.id.cancel).setOnClickListener(new CancelDialogClickListener(dialog));

        view.findViewById(R.id.lay_time_picker).setOnClickListener(new DismissDialogClickListener(dialog));

        Window window = dialog.getWindow();

        // A context that is not an Activity makes this cast throw ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

        ((LinearLayout) view.findViewById(R.id.lay_time_picker)).setMinimumHeight(display
                .getHeight());
        ((LinearLayout) view.findViewById(R.id.lay_time_picker)).setMinimumWidth(display
                .getWidth());

        dialog.setContentView(view);
        // Touches outside the window do not cancel the dialog; it closes only through the three
        // listeners wired above.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams wl = window.getAttributes();

        // Sets the width to the screen width in pixels, on top of the FILL_PARENT layout set
        // earlier.
        wl.width = display
                .getWidth();// 设置dialog的宽度为屏幕宽度
        window.setAttributes(wl);
        dialog.show();
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }
}
