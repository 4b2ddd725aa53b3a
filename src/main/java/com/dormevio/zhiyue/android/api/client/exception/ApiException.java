/*
 * A checked exception, so callers of ApiClient.call handle it next to HttpException; the cause is
 * kept when parsing failed.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/** The server refused a call or answered what the client can't read. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
