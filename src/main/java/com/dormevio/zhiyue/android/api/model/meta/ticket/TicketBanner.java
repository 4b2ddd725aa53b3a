/*
 * Banner entry of the ticket list and details pages, with no setters; it is Serializable so it can
 * be serialized inside a VoTicket.
 */
package com.dormevio.zhiyue.android.api.model.meta.ticket;

import java.io.Serializable;

/** A banner: its image opens the link of its type and id. */
public class TicketBanner implements Serializable {
    private long id;
    private String type;
    private String image;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
