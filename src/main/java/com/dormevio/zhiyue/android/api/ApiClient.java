/*
 * Sends form posts through one shared OkHttpClient, either blocking (call) or queued (enqueue),
 * both built by the same request method. call also sorts the failures: transport errors become
 * HttpException, while error statuses and unreadable JSON become ApiException.
 */
package com.dormevio.zhiyue.android.api;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.utils.JsonHelper;
import com.networkbench.agent.impl.okhttp.OkHttp3NetworkInterceptor;

import org.apache.http.HttpException;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one client to the app's server: each call posts its parameters as a form to
 * {@link ApiUrls#getBaseUrl()} + path and reads the JSON answer. A refused call answers with an
 * error status and its message as the body.
 */
public class ApiClient {
    /**
     * A single client for every call, so connections and dispatcher threads are shared and the
     * network interceptor sees every request.
     */
    private final OkHttpClient http = new OkHttpClient.Builder()
            .addNetworkInterceptor(new OkHttp3NetworkInterceptor())
            .build();

    /** Parameters come in name, value pairs; a null value is left out. */
    public <T> T call(Class<T> type, String path, Object... params) throws HttpException, ApiException {
        String body;
        // try-with-resources closes the response even when ApiException is thrown; ApiException is
        // not an IOException, so it passes this catch.
        try (Response response = http.newCall(request(path, params)).execute()) {
            // The body is read before the status check so that an error answer's text can become
            // the exception message.
            body = response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(body);
            }
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
        try {
            return JsonHelper.parse(body, type);
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e);
        }
    }

    /** Like call, but OkHttp runs the call and hands its answer to the callback. */
    public void enqueue(String path, Callback callback, Object... params) {
        http.newCall(request(path, params)).enqueue(callback);
    }

    private static Request request(String path, Object... params) {
        FormBody.Builder form = new FormBody.Builder();
        // Params are read two at a time and an odd last name is dropped, so ("id", 5, "q", null)
        // sends only id=5.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.add(String.valueOf(params[i]), String.valueOf(params[i + 1]));
            }
        }
        return new Request.Builder().url(ApiUrls.getBaseUrl() + path).post(form.build()).build();
    }
}
