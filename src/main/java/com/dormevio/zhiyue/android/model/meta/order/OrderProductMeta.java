/*
 * Plain data for one product a shop owner manages. Only pin and onSale have setters, so a screen
 * can reflect pinning or taking a product off sale in memory while the other fields stay as they
 * were filled. The group fields describe a group buy and matter when type is 2.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/**
 * A product of a shop as its owner manages it: pinned products come first in the shop, products
 * off sale are not sold, and a product that is not editable (a group buy under way) can't be
 * changed or taken off sale. Type 1 is a plain product, 2 a group buy.
 */
public class OrderProductMeta {
    private String id;
    private String itemId;
    private String name;
    private String desc;
    private String[] images;
    /**
     * price, regularPrice and groupPrice are all text, so compare or add them only after parsing.
     */
    private String price;
    private String regularPrice;
    private int stock;
    private int sold;
    private boolean pin;
    private boolean onSale;
    private boolean editable;
    private int type;
    private String groupPrice;
    /**
     * Nothing here ties groupMinAmount to groupMaxAmount, so a reader gets whatever values were
     * filled in and should not assume they are in order.
     */
    private int groupMinAmount;
    private int groupMaxAmount;
    private int groupLimit;
    /**
     * Group times, the notice and the delivery details are text in whatever format they were
     * filled with; nothing here parses them.
     */
    private String groupStartTime;
    private String groupCloseTime;
    private String groupNotice;
    private String deliveryTime;
    private String deliveryArea;
    private int groupStatus;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String[] getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public int getStock() {
        return stock;
    }

    public int getSold() {
        return sold;
    }

    public boolean isProductPin() {
        return pin;
    }

    /**
     * Changes only this in-memory object; nothing here tells the server.
     */
    public void setProductPin(boolean pin) {
        this.pin = pin;
    }

    public boolean isOnSale() {
        return onSale;
    }

    /**
     * Like setProductPin, this is a local change only. isProductEditable is not checked here, so
     * the caller must honour it before calling.
     */
    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public boolean isProductEditable() {
        return editable;
    }

    public int getType() {
        return type;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public int getGroupMinAmount() {
        return groupMinAmount;
    }

    public int getGroupMaxAmount() {
        return groupMaxAmount;
    }

    public int getGroupLimit() {
        return groupLimit;
    }

    public String getGroupStartTime() {
        return groupStartTime;
    }

    public String getGroupCloseTime() {
        return groupCloseTime;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public int getGroupStatus() {
        return groupStatus;
    }
}
