/*
 * Response.Builder subclass that forwards each builder call it overrides to a wrapped builder and
 * returns whatever the delegate returns, so chained calls continue on the delegate rather than on
 * this wrapper. At construction it records whether the running OkHttp version falls in a supported
 * range. It also holds predicates that classify a ResponseBody by its runtime class name as a
 * cache, real, progress or instrumented body.
 */
package com.networkbench.agent.impl.okhttp;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.networkbench.agent.impl.util.OkHttpUtils;
import com.networkbench.agent.impl.util.VersionParser;

public class ResponseBuilderWrapper extends Response.Builder {
    private Response.Builder delegate;
    /**
     * Computed once per wrapper, so each construction repeats the version lookup.
     */
    private boolean supportedVersion = false;

    public ResponseBuilderWrapper(Response.Builder delegate) {
        this.delegate = delegate;
        // A failed version lookup is ignored, leaving supportedVersion false.
        try {
            supportedVersion = isSupportedVersion();
        } catch (Throwable e) {
        }
    }

    @Override
    public Response.Builder request(Request request) {
        // Returns the delegate, not this, so a chain such as wrapper.request(r).code(200) applies
        // code to the wrapped builder directly.
        return this.delegate.request(request);
    }

    @Override
    public Response.Builder protocol(Protocol protocol) {
        return this.delegate.protocol(protocol);
    }

    @Override
    public Response.Builder code(int code) {
        return this.delegate.code(code);
    }

    @Override
    public Response.Builder message(String message) {
        return this.delegate.message(message);
    }

    @Override
    public Response.Builder handshake(Handshake handshake) {
        return this.delegate.handshake(handshake);
    }

    @Override
    public Response.Builder header(String name, String value) {
        return this.delegate.header(name, value);
    }

    @Override
    public Response.Builder addHeader(String name, String value) {
        return this.delegate.addHeader(name, value);
    }

    @Override
    public Response.Builder removeHeader(String name) {
        return this.delegate.removeHeader(name);
    }

    @Override
    public Response.Builder headers(Headers headers) {
        return this.delegate.headers(headers);
    }

    @Override
    public Response.Builder body(ResponseBody body) {
        return this.delegate.body(body);
    }

    private boolean isCacheResponseBody(ResponseBody body) {
        // Uses contains on the simple class name, so any class whose simple name includes
        // CacheResponseBody, such as one named FooCacheResponseBody, also matches; a null body is
        // false.
        return body != null && body.getClass().getSimpleName().contains("CacheResponseBody");
    }

    private boolean isInstrumentedBody(ResponseBody body) {
        // Unlike the other checks, this one passes the fully qualified class name to OkHttpUtils;
        // a null body is false.
        return body != null ? OkHttpUtils.isInstrumentedClass(body.getClass().getName()) : false;
    }

    private boolean isRealResponseBody(ResponseBody body) {
        return body != null && body.getClass().getSimpleName().contains("RealResponseBody");
    }

    private boolean isProgressResponseBody(ResponseBody body) {
        return body != null && body.getClass().getSimpleName().contains("ProgressResponseBody");
    }

    // true for OkHttp versions 3.9 through 3.13
    private boolean isSupportedVersion() throws Exception {
        VersionParser parser = new VersionParser(OkHttpUtils.getOkHttpVersion());
        // For example, a version of 3.12 passes both minor bounds, while 3.8 and 4.9 fail; a
        // failed lookup or parse throws to the constructor.
        return parser.getMajor() == 3 && parser.getMinor() >= 9 && parser.getMinor() <= 13;
    }

    @Override
    public Response.Builder networkResponse(Response response) {
        return this.delegate.networkResponse(response);
    }

    @Override
    public Response.Builder cacheResponse(Response response) {
        return this.delegate.cacheResponse(response);
    }

    @Override
    public Response.Builder priorResponse(Response response) {
        return this.delegate.priorResponse(response);
    }

    @Override
    public Response build() {
        // The Response comes from the wrapped builder, built from the values set through it.
        return this.delegate.build();
    }
}
