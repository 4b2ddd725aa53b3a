/*
 * Plain data for one shop order, read through getters only. status holds one of the STATUS_
 * constants, pay and products describe the payment and the contents, and code with message carry
 * the outcome when the object answers an action.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.util.List;
import java.util.Map;

/**
 * An order placed at a shop, also the answer to an action on it (code 0 is success, else message
 * tells why). data holds the customer's "name", "tel" and "address". isGroupStatus is 1 for a
 * group buy, isAction 1 while the group buy still takes orders.
 */
public class OrderOrderMeta {
    /**
     * Values of status. A value outside 1–6 matches none of them, so code that branches on them
     * needs a fallback.
     */
    public static final int STATUS_PLACED = 1;
    public static final int STATUS_CONFIRMED = 2;
    public static final int STATUS_CANCELLED = 3;
    public static final int STATUS_REFUND_ASKED = 4;
    public static final int STATUS_REFUND_DENIED = 5;
    public static final int STATUS_APPEALED = 6;

    private String orderId;
    private String shopName;
    private int status;
    private boolean vip;
    /**
     * Look values up with the keys "name", "tel" and "address"; a missing key gives null. Nothing
     * here initialises the map, so it stays null unless it was filled.
     */
    private Map<String, String> data;
    private OrderPayMeta pay;
    private List<OrderProductCountMeta> products;
    private int isGroupStatus;
    private int isAction;
    private int code;
    private String message;

    public String getOrderId() {
        return orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isVip() {
        return vip;
    }

    public Map<String, String> getData() {
        return data;
    }

    public OrderPayMeta getPay() {
        return pay;
    }

    public List<OrderProductCountMeta> getProducts() {
        return products;
    }

    public int getIsGroupStatus() {
        return isGroupStatus;
    }

    public int getIsAction() {
        return isAction;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
