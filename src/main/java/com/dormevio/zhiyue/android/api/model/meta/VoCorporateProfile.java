/*
 * Bundles a corporate page with its ticket list into one answer; either may be null when it was
 * not set.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;

import java.util.List;

/** A corporate page with its tickets. */
public class VoCorporateProfile {
    private VoCorporate corporate;
    private List<VoTicket> tickets;

    public VoCorporate getCorporate() {
        return corporate;
    }

    public List<VoTicket> getTickets() {
        return tickets;
    }
}
