/*
 * Pairs a link's type and id, both set only by the constructor and possibly null.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** A link inside the app: what it opens (type) and which one (id). */
public class LinkBvo {
    private String type;
    private String id;

    public LinkBvo(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
