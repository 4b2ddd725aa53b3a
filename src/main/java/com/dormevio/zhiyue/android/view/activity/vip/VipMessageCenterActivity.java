/*
 * Shows the signed-in user's messages in a list. The adapter is set on the list first, then the
 * messages are fetched from the model in a task and handed to the adapter. A back signal from the
 * adapter marks the screen's result OK.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;

import java.util.List;

/** The message center: the signed-in user's messages. Answering one sets the result OK. */
public class VipMessageCenterActivity extends ZhiyueActivity {
    MessageListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipMessageCenterActivity.class));
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.vip_message_center);
        adapter = new MessageListAdapter(this);
        adapter.backListener = new MessageListAdapter.BackListener() {
            @Override
            public void onBack() {
                // setResult does not close the screen; RESULT_OK only reaches the caller once the
                // activity finishes.
                setResult(RESULT_OK);
            }
        };
        ((ListView) findViewById(R.id.lv_messages)).setAdapter(adapter);
        // The list is attached before this fetch starts, so it shows empty until setData runs in
        // the callback.
        new AsyncQueryTask<List<Message>>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = ((ZhiyueApplication) getApplication()).getZhiyueModel().getMessages();
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<List<Message>>() {
            @Override
            public void handle(Exception e, List<Message> messages, int count) {
                if (e != null) {
                    // On failure the message is shown and the list stays empty; nothing retries
                    // the fetch.
                    showMessage(e.getMessage());
                    return;
                }
                adapter.setData(messages);
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }
}
