/*
 * Opens a 24-hour time picker seeded from the fragment's start-time text, using 08:00 when that
 * text is blank or cannot be parsed. The picked time comes back through a StartTimePickedListener,
 * which holds this listener and reaches the fragment through it.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.app.TimePickerDialog;
import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StartTimeClickListener implements View.OnClickListener {
    final ServiceProductEditFragment fragment;

    StartTimeClickListener(final ServiceProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);// 统计点击
        int hour = 8;
        int minute = 0;
        String value = fragment.startTimeText.getText().toString();
        if (StringUtils.isNotBlank(value)) {
            try {
                String[] split = value.split(":");

                // A value like "7" sets hour before split[1] throws, so the dialog opens at 07:00.
                // Any parse error is ignored and leaves the defaults.
                hour = Integer.parseInt(split[0]);
                minute = Integer.parseInt(split[1]);
            } catch (Exception e) {
            }
        }

        TimePickerDialog dialog = new TimePickerDialog(fragment.getActivity(), new StartTimePickedListener(this), hour,
                minute, true);

        dialog.show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
