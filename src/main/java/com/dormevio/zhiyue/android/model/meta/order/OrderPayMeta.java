/*
 * Read-only. amount is text and must be parsed before any arithmetic, and a type outside 1–3 names
 * none of the listed ways.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/** How an order was paid: type 1 WeChat, 2 Alipay, 3 cash on delivery; amount in yuan. */
public class OrderPayMeta {
    private int type;
    private String amount;

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
