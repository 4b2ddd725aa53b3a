/*
 * Stand-in for the obfuscated answer class of an OkHttp helper library (not served): azj() tells
 * whether the call succeeded, azk() is the answer's text and getData() what it was parsed into.
 */
package com.okhttplib;

public class a_2 {
    private final boolean success;
    private final String body;
    private final Object data;

    public a_2(boolean success, String body, Object data) {
        this.success = success;
        this.body = body;
        this.data = data;
    }

    public boolean azj() {
        return success;
    }

    public String azk() {
        return body;
    }

    public Object getData() {
        return data;
    }
}
