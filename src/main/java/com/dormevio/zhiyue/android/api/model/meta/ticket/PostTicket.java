/*
 * Mutable holder that the ticket form fills and ZhiyueModel reads. createTicket sends ticketId and
 * every text, price and location field. ticketEditInfo sends only ticketId with shopName, address,
 * lbs and telephone. selectedImageInfos is never sent, so the grid's images have to be uploaded
 * and their addresses joined into images before createTicket. A new instance has ticketId 0, which
 * makes createTicket create a ticket rather than save one.
 */
package com.dormevio.zhiyue.android.api.model.meta.ticket;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import java.util.List;

/** A ticket as the create and edit form sends it. */
public class PostTicket {

    private long ticketId;
    private String title;
    private String slogan;
    private String introduce;
    private String images;
    private List<ImageInfo> selectedImageInfos;
    /**
     * Both prices are floats that only createTicket sends; ticketEditInfo leaves them out.
     */
    private float price;
    private float rawPrice;
    private String shopName;
    private String address;
    private String lbs;
    private String telephone;

    /** 0 for a new ticket; the ticket's id when its basic or contact information is edited. */
    public long getTicketId() {
        return ticketId;
    }

    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /** The image addresses, comma separated. */
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /** The images of the form's grid, uploaded before the ticket is sent. */
    public List<ImageInfo> getSelectedImageInfos() {
        return selectedImageInfos;
    }

    /**
     * The list is stored as passed, not copied, so later changes to it show here.
     */
    public void setSelectedImageInfos(List<ImageInfo> selectedImageInfos) {
        this.selectedImageInfos = selectedImageInfos;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getRawPrice() {
        return rawPrice;
    }

    public void setRawPrice(float rawPrice) {
        this.rawPrice = rawPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** "lng,lat" of the address. */
    public String getLbs() {
        return lbs;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
