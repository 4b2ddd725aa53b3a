package com.dormevio.zhiyue.android.api.model.meta.ticket;

/** A ticket (coupon) as the server shows it. */
public class VoTicket implements java.io.Serializable {

    private long ticketId;
    private String title;
    private String slogan;
    private float price;
    private float rawPrice;
    private String rawIntroduce;
    private int textType;
    private String images;
    private String shopName;
    private String address;
    private String lbs;
    private String telephone;

    public long getTicketId() {
        return ticketId;
    }

    public String getTitle() {
        return title;
    }

    public String getSlogan() {
        return slogan;
    }

    public float getPrice() {
        return price;
    }

    public float getRawPrice() {
        return rawPrice;
    }

    /** The explanation as its owner wrote it. */
    public String getRawIntroduce() {
        return rawIntroduce;
    }

    /** 1: the explanation is locked, only an administrator changes it. */
    public int getTextType() {
        return textType;
    }

    /** The image addresses, comma separated. */
    public String getImages() {
        return images;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    /** "lng,lat" of the address. */
    public String getLbs() {
        return lbs;
    }

    public String getTelephone() {
        return telephone;
    }
}
