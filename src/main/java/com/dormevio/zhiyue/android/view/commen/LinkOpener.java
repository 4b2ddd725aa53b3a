/*
 * Maps an in-app link to a screen by its type. Only ticket links lead anywhere, and every other
 * link, including a null one, is logged.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.LinkBvo;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.activity.tickets.TicketDetailsActivity;

/** Opens the screen an in-app link points at. */
public class LinkOpener {
    public static final String TYPE_TICKET = "ticket";

    /** A ticket link opens the ticket's details; a link of another type is only logged. */
    public static void open(Activity activity, LinkBvo link) {
        if (link != null && TYPE_TICKET.equals(link.getType())) {
            // The id must be a decimal number, since Long.parseLong throws NumberFormatException
            // otherwise.
            TicketDetailsActivity.start(activity, Long.parseLong(link.getId()), 0, "");
        } else {
            Logger.d("LinkOpener", "no screen for link " + (link == null ? null : link.getType()));
        }
    }
}
