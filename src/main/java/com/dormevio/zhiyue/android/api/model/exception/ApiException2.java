package com.dormevio.zhiyue.android.api.model.exception;

/** A value could not be written as JSON. */
public class ApiException2 extends Exception {
    public ApiException2(String message, Throwable cause) {
        super(message, cause);
    }
}
