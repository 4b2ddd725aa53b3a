/*
 * Stand-in for the obfuscated callback of an OkHttp helper library (not served). It is OkHttp's
 * callback for the request it is handed to: the answer's text is parsed into parserResultBean()
 * (a list of it when parserResultListOrMap() is List) and given, as an a_2, to onResponse(a_2) on
 * the main thread. A failed call gives an a_2 whose azj() is false.
 */
package com.okhttplib.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.okhttplib.a_2;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class e<T> implements Callback {
    private static final ObjectMapper JSON = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void onResponse(a_2 info) throws IOException {
    }

    public Class parserResultBean() {
        return null;
    }

    public Class parserResultListOrMap() {
        return null;
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        deliver(new a_2(false, ex.getMessage(), null));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        Object data = null;
        Class bean = parserResultBean();
        if (response.isSuccessful() && bean != null) {
            JavaType type = parserResultListOrMap() == List.class
                    ? JSON.getTypeFactory().constructCollectionType(List.class, bean) : JSON.constructType(bean);
            try {
                data = JSON.readValue(body, type);
            } catch (IOException ex) {
                Log.w("okhttplib", "unparsed answer: " + body, ex);
            }
        }
        deliver(new a_2(response.isSuccessful(), body, data));
    }

    private void deliver(final a_2 info) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onResponse(info);
                } catch (IOException ex) {
                    Log.w("okhttplib", ex);
                }
            }
        });
    }
}
