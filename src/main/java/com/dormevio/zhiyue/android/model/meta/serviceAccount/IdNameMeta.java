/*
 * Base class of PortalRegion and SecondHandType. The empty constructor leaves id and name null,
 * the other constructor sets both, and no setter changes them later.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/** Anything chosen by its id and shown by its name. */
public class IdNameMeta {
    private String id;
    private String name;

    public IdNameMeta() {
    }

    public IdNameMeta(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
