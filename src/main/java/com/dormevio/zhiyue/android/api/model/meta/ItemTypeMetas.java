/*
 * Neither constructor copies or checks the items, so getItems returns null when none were given.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/** A page of feed items; longNext is the cursor of the next page, 0 or less on the last one. */
public class ItemTypeMetas {
    private List<MixFeedItemBvo> items;
    private long longNext;

    public ItemTypeMetas() {
    }

    public ItemTypeMetas(List<MixFeedItemBvo> items, long longNext) {
        this.items = items;
        this.longNext = longNext;
    }

    public List<MixFeedItemBvo> getItems() {
        return items;
    }

    public long getLongNext() {
        return longNext;
    }
}
