package com.dormevio.zhiyue.android.view.activity;

/** An entry that a link or a web page opens. */
public abstract class ActivityEntry {

    private final String name;
    private final int sourceType;

    /** name: the route the entry answers (e.g. "ticketList"); sourceType: where the link came from. */
    protected ActivityEntry(String name, int sourceType) {
        this.name = name;
        this.sourceType = sourceType;
    }

    /** Whether the user must be signed in before the entry opens. */
    public boolean needLoginIn() {
        return false;
    }

    /** Opens the ticket list of a "ticketList" entry. */
    public void openTicketList() {
    }
}
