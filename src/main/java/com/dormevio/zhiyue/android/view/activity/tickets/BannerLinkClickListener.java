/*
 * Opens the link behind one banner when its view is clicked. The banner's type and its id, turned
 * into a string, form a LinkBvo that LinkOpener opens from the activity that owns the
 * BannerHolder. The instrumentation enter and exit calls bracket the handler.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.LinkBvo;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBanner;
import com.dormevio.zhiyue.android.view.commen.LinkOpener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BannerLinkClickListener implements View.OnClickListener {
    BannerLinkClickListener(final TicketDetailsActivity.BannerHolder owner, final TicketBanner banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LinkOpener.open(owner.activity.getActivity(), new LinkBvo(banner.getType(), String.valueOf(banner.getId())));
        NBSActionInstrumentation.onClickEventExit();
    }

    final TicketBanner banner;
    final TicketDetailsActivity.BannerHolder owner;
}
