/*
 * Wraps the VoTicket that a scanned code resolves to; VoTicket is Serializable too, so the whole
 * result serializes.
 */
package com.dormevio.zhiyue.android.api.model.meta.ticket;

import java.io.Serializable;

/** A scanned ticket code: the ticket with the scanned sell. */
public class ScanTicketResult implements Serializable {
    private VoTicket ticket;

    public VoTicket getTicket() {
        return ticket;
    }
}
