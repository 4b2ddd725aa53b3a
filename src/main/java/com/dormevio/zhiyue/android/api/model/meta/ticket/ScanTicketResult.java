package com.dormevio.zhiyue.android.api.model.meta.ticket;

/** A scanned ticket code: the ticket with the scanned sell. */
public class ScanTicketResult implements java.io.Serializable {
    private VoTicket ticket;

    public VoTicket getTicket() {
        return ticket;
    }
}
