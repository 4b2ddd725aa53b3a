/*
 * Disables a view while an asynchronous query runs, then re-enables it when the query ends. If the
 * query ended without an exception, it also adds one to a count shown as a number followed by 次.
 * The query result is cast to String but never read.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

class ClickCountCallback implements AsyncQueryTask.QueryCallback {
    final ServiceAroundFragment fragment;
    final View view;
    final TextView countView;

    ClickCountCallback(final ServiceAroundFragment fragment, final View view, final TextView countView) {
        this.fragment = fragment;
        this.view = view;
        this.countView = countView;
    }

    @Override
    public void handle(Exception ex, final Object result, int code) {
        updateCount(ex, (String) result, code);
    }

    @Override
    public void onBegin() {
        view.setClickable(false);
    }

    public void updateCount(Exception ex, String result, int code) {
        // Skips all UI work once the hosting activity is gone or finishing, including re-enabling
        // the view.
        if ((fragment.getActivity() == null) || fragment.getActivity().isFinishing()) {
            return;
        }

        view.setClickable(true);

        if (ex == null) {
            String countTxt = countView.getText().toString();
            if (countTxt.contains("次")) {
                // Drops the trailing character and parses the rest, so "4次" is read as 4 and shown
                // as "5次". Text without 次 starts the count at "1次".
                int count = Integer.parseInt(countTxt.substring(0, countTxt.length() - 1));
                countView.setText(++count + "次");
            } else {
                countView.setText("1次");
            }
        }
    }
}
