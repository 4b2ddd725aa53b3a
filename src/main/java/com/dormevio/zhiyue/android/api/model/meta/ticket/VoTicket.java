/*
 * Server record of one ticket, parsed from ticket/get, ticket/recommend and scan answers. It is
 * Serializable, and its TicketBanner items are too, so a whole ticket can be written with Java
 * serialization. Only status, buyStatus and sellId can change after parsing; every other field
 * stays as the server sent it.
 */
package com.dormevio.zhiyue.android.api.model.meta.ticket;

import java.io.Serializable;
import java.util.List;

/** A ticket (coupon) as the server shows it. */
public class VoTicket implements Serializable {
    private long ticketId;
    /** The merchant who offers it. */
    private String userId;
    private String title;
    private String slogan;
    private String market;
    /** Image URLs, comma separated. */
    private String images;
    private String shopName;
    /** 1: the shop is certified. */
    private int shopAudit;
    private String address;
    /** "lng,lat" of the shop. */
    private String lbs;
    /** Tags, comma separated. */
    private String tags;
    private String telephone;
    /** The introduction as HTML, and as the merchant wrote it. */
    private String introduce;
    private String rawIntroduce;
    /** 1: the introduction is locked for the merchant. */
    private int textType;
    private float price;
    private float rawPrice;
    private int sellOutCnt;
    /** 0: under review. */
    private int audit;
    /** 1: open for sale, 0: closed by the merchant. */
    private int status;
    /** The user's hold of it: 0 none, 1 a valid code (sellId), 2 used, 3 refunded. */
    private int buyStatus;
    /**
     * Meaningful while buyStatus is 1; it is the id that ZhiyueModel.ticketQuerySell, ticketRefund
     * and ticketConfirm take.
     */
    private String sellId;
    /** The banners its details page shows. */
    private List<TicketBanner> banners;

    public long getTicketId() {
        return ticketId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getMarket() {
        return market;
    }

    /**
     * Split on commas to get each URL; with String.split an empty string yields one empty element,
     * not none.
     */
    public String getImages() {
        return images;
    }

    public String getShopName() {
        return shopName;
    }

    public int getShopAudit() {
        return shopAudit;
    }

    public String getAddress() {
        return address;
    }

    public String getLbs() {
        return lbs;
    }

    public String getTags() {
        return tags;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getRawIntroduce() {
        return rawIntroduce;
    }

    public int getTextType() {
        return textType;
    }

    public float getPrice() {
        return price;
    }

    public float getRawPrice() {
        return rawPrice;
    }

    public int getSellOutCnt() {
        return sellOutCnt;
    }

    public int getAudit() {
        return audit;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes the same values that ZhiyueModel.openTicket sends: 1 open, 0 closed.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    /**
     * Does not touch sellId; the hold state and its code are set separately, each through its own
     * setter.
     */
    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getSellId() {
        return sellId;
    }

    public void setSellId(String sellId) {
        this.sellId = sellId;
    }

    public List<TicketBanner> getBanners() {
        return banners;
    }
}
