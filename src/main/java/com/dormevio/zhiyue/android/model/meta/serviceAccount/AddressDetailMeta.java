/*
 * Read-only address entry: an id, a name and the address text, none of which is checked or
 * formatted here.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/** One of the user's addresses. */
public class AddressDetailMeta {
    private String id;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
