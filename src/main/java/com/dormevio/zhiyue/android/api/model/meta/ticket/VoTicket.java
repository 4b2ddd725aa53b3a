package com.dormevio.zhiyue.android.api.model.meta.ticket;

/** A ticket (coupon) as the server shows it. */
public class VoTicket implements java.io.Serializable {
}
