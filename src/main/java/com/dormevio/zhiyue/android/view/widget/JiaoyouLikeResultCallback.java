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

    JiaoyouLikeResultCallback(JiaoyouLikeListener jiaoyoulikelistener, View view1) {
        super();
        listener = jiaoyoulikelistener;
        view = view1;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 jsonresponse) throws IOException {
        super.onResponse(jsonresponse);
        // Re-enabled first, before parsing, so a bad body does not leave the view unclickable.
        view.setClickable(true);
        String s = jsonresponse.azk();
        JSONObject jsonobject;
        try {
            jsonobject = NBSJSONObjectInstrumentation.init(s);
            String s1 = jsonobject.optString("data");
            // A private chat opens only for code "0" with a non-empty data value, which is passed
            // as the chat target.
            if (!TextUtils.isEmpty(s1) && "0".equals(jsonobject.optString("code")))
                ChattingHelper.startPrivateChatting(listener.parent.activity, "", s1);
        } catch (JSONException e) {
            // Malformed JSON is only logged.
            e.printStackTrace();
        }
    }

    final JiaoyouLikeListener listener;
    final View view;
}
