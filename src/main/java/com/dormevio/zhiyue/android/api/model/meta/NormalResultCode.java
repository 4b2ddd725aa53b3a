/*
 * Read-only pair of a result code and a message; no constructor sets them, so they start as 0 and
 * null.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** The answer of a call that changes something: its result code and message. */
public class NormalResultCode {
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
