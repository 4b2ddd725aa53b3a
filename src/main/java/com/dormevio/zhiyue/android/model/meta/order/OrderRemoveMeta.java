package com.dormevio.zhiyue.android.model.meta.order;

/** The answer to deleting an order: result 0 when deleted, else message tells why not. */
public class OrderRemoveMeta {
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
