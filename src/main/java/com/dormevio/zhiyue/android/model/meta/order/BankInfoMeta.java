/*
 * Holds only the bank's id, and no setter changes it.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/** A bank that payments can go to. */
public class BankInfoMeta {
    private String id;

    public String getId() {
        return id;
    }
}
