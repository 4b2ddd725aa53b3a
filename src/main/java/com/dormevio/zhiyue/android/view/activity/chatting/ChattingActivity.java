/*
 * Sets the window title from the targetId extra; the extra keys are defined here so ChattingHelper
 * and this screen share the same strings.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.os.Bundle;

/** The chat screen of the IM service, which is not rebuilt: it takes the chat's targetId and shows it as its title. */
public class ChattingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TARGET_ID));
    }

    static final String EXTRA_TARGET_ID = "targetId";

    static final String EXTRA_TITLE = "title";
}
