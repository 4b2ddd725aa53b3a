/*
 * Stand-in for the IM service's private conversation screen, which is not rebuilt: a plain screen
 * that names the user the chat is with.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

public class ChattingActivity extends Activity {
    static final String EXTRA_TARGET_ID = "targetId";
    static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getString(R.string.chatting_with, getIntent().getStringExtra(EXTRA_TITLE),
                getIntent().getStringExtra(EXTRA_TARGET_ID)));
        setContentView(view);
    }
}
