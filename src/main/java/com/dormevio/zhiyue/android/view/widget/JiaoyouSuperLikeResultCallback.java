/*
 * Response handler for a super-like: it re-enables the button and opens a private chat with the
 * data value when the body's code is "0" and data is not empty.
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
class JiaoyouSuperLikeResultCallback extends com.okhttplib.a.e {

    JiaoyouSuperLikeResultCallback(JiaoyouSuperLikeListener listener, View view) {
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
        JSONObject json;
        try {
            json = NBSJSONObjectInstrumentation.init(response.azk());
            String data = json.optString("data");
            // With {"code":"0","data":""} no chat opens, since empty data fails the first check.
            if (!TextUtils.isEmpty(data) && "0".equals(json.optString("code")))
                ChattingHelper.startPrivateChatting(listener.parent.activity, "", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final JiaoyouSuperLikeListener listener;
    final View view;
}
