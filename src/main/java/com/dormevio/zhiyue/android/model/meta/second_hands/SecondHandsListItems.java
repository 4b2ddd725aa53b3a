/*
 * Holds one page of goods. next is a public field that is read directly, and items starts empty
 * rather than null.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

import java.util.ArrayList;
import java.util.List;

/** A page of goods; next is the offset of the following page, 0 at the end. */
public class SecondHandsListItems {
    public int next;
    private List<SecondHandsItem> items = new ArrayList<SecondHandsItem>();

    public List<SecondHandsItem> getItems() {
        return items;
    }
}
