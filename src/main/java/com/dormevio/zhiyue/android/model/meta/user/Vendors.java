package com.dormevio.zhiyue.android.model.meta.user;

import java.util.List;

/** The share platforms (such as "sina") whose accounts the user has bound. */
public class Vendors {
    private List<String> bound;

    public List<String> getBound() {
        return bound;
    }
}
