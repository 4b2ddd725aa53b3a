/*
 * Response handler for a like: it re-enables the button, then opens a private chat when the JSON
 * body has code "0" and a non-empty data field.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.text.TextUtils;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.chatting.ChattingHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class JiaoyouLikeResultCallback extends com.okhttplib.a.e {

    JiaoyouLikeResultCallback(JiaoyouLikeListener listener, View view) {
        super();
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // Re-enabling before parsing keeps the view clickable even when a malformed body only
        // prints its JSONException.
        view.setClickable(true);
        String body = response.azk();
        JSONObject json;
        try {
            json = NBSJSONObjectInstrumentation.init(body);
            String data = json.optString("data");
            // optString turns a missing key into an empty string and a number into its text, so
            // {"code":0,"data":"u1"} opens a chat with u1.
            if (!TextUtils.isEmpty(data) && "0".equals(json.optString("code")))
                ChattingHelper.startPrivateChatting(listener.parent.activity, "", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final JiaoyouLikeListener listener;
    final View view;
}
