/*
 * Read-only answer of ZhiyueModel.ticketBuy. sellId names the sell that ticketQuerySell,
 * ticketRefund and ticketConfirm later take, and message carries the server's text.
 */
package com.dormevio.zhiyue.android.api.model.meta.ticket;

/** The order a buy places: result 0 is placed; a price above 0 is still to pay. */
public class TicketBuyResult {
    private int result;
    private String message;
    private String sellId;
    private float price;
    /** The order type the payment takes. */
    private int type;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getSellId() {
        return sellId;
    }

    public float getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }
}
