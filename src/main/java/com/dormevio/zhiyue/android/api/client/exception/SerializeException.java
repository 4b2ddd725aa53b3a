/*
 * A checked exception that keeps the underlying cause of the failed write.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/** A value could not be written as JSON. */
public class SerializeException extends Exception {
    public SerializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
