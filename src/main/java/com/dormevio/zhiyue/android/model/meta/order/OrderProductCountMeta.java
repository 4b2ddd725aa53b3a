/*
 * Read-only line of an order. price is kept as text, so any sum needs parsing first, and images is
 * the array itself rather than a copy.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/** One product of an order and how many of it were bought. */
public class OrderProductCountMeta {
    private String id;
    private String name;
    private String[] images;
    private String price;
    private int count;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String[] getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }
}
