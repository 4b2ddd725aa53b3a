/*
 * Stand-in for OkHttpUtil's request info (okhttplib, not served), under the name the app calls: a
 * form request to a url and, once answered, whether it succeeded and its body parsed to the
 * callback's bean. post hands the request on to OkHttp.
 */
package com.okhttplib;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.okhttplib.a.e;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private boolean success;
    private Object data;
    private String message;

    public a_2(String url) {
        this.url = url;
    }

    public a_2 addParam(String name, String value) {
        if (value != null) {
            form.add(name, value);
        }
        return this;
    }

    /** Whether the request was answered with a success status and a body that parsed. */
    public boolean azj() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /** Posts the form off the main thread; the callback's onResponse gets this info on the main thread. */
    public void post(final e callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        HTTP.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                message = ex.getMessage();
                deliver(main, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful() && callback.parserResultBean() != null) {
                    try {
                        data = MAPPER.readValue(body, callback.parserResultBean());
                        success = true;
                    } catch (IOException ex) {
                        message = ex.getMessage();
                    }
                } else {
                    success = response.isSuccessful();
                    message = body;
                }
                deliver(main, callback);
            }
        });
    }

    private void deliver(Handler main, final e callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(a_2.this);
                } catch (IOException ex) {
                    message = ex.getMessage();
                }
            }
        });
    }
}
