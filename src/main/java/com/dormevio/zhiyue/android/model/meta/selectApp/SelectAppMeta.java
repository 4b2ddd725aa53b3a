/*
 * Holds one page of apps plus the recommendation. items starts empty, and next is an Integer so
 * that a missing value stays null, which marks the last page.
 */
package com.dormevio.zhiyue.android.model.meta.selectApp;

import java.util.ArrayList;
import java.util.List;

/** One page of the app list; next is the offset of the following page, null on the last. */
public class SelectAppMeta {
    private List<SelectAppItemMeta> items = new ArrayList<SelectAppItemMeta>();
    private SelectAppInfoItemMeta info;
    private Integer next;

    public List<SelectAppItemMeta> getItems() {
        return items;
    }

    public SelectAppInfoItemMeta getInfo() {
        return info;
    }

    public Integer getNext() {
        return next;
    }
}
