/*
 * Holds one page of regions, read through getters. items starts as an empty list rather than null.
 */
package com.dormevio.zhiyue.android.model.meta.region;

import java.util.ArrayList;
import java.util.List;

/** One page of regions; next is the offset of the following page, null or 0 at the end. */
public class PortalRegions {
    private List<PortalRegion> items = new ArrayList<PortalRegion>();
    private String next;

    public List<PortalRegion> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }

    /**
     * Turns next into a number for the following request. Null or empty gives 0, "20" gives 20,
     * and non-numeric text throws NumberFormatException.
     */
    public long getLongNext() {
        return next == null || next.isEmpty() ? 0 : Long.parseLong(next);
    }
}
