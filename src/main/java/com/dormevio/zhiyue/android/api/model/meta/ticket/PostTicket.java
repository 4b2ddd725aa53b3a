package com.dormevio.zhiyue.android.api.model.meta.ticket;

/** A ticket as the create and edit form sends it. */
public class PostTicket {
}
