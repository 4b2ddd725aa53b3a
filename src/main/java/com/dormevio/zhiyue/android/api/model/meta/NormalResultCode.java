package com.dormevio.zhiyue.android.api.model.meta;

/** The server's answer to a call that only reports how it went: result 0 is done. */
public class NormalResultCode {
    private int result;

    public int getResult() {
        return result;
    }
}
