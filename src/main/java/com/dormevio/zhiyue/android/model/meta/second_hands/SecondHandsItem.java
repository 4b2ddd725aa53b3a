/*
 * Read-only offer. price is a whole int, so it cannot hold fractions of a yuan, and a tradeType
 * outside 1–3 names none of the listed kinds.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

/** One second-hand offer: price in yuan; tradeType 1 sell, 2 buy, 3 give away. */
public class SecondHandsItem {
    private String id;
    private String title;
    private int price;
    private int tradeType;
    private boolean isNew;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getTradeType() {
        return tradeType;
    }

    public boolean isNew() {
        return isNew;
    }
}
