/*
 * Handles a tap on one banner page by opening the banner's link through LinkOpener with the
 * header's activity, then telling the header's BannerActionListener which banner and position were
 * tapped.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.LinkBvo;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketBanner;
import com.dormevio.zhiyue.android.view.commen.LinkOpener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

	@NBSInstrumented
class BannerClickListener implements View.OnClickListener {
    final TicketBanner banner;
    final int position;
    final TicketListHeaderView.BannerPagerAdapter adapter;
    BannerClickListener(TicketListHeaderView.BannerPagerAdapter adapter,TicketBanner banner, int position) {
        this.adapter = adapter;
        this.banner = banner;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // The link is built from the banner type and its numeric id as a string; the adapter
        // attaches this listener only when that id is above zero.
        LinkOpener.open(adapter.header.activity,
                new LinkBvo(banner.getType(), String.valueOf(banner.getId())));
        // The listener is optional, and a null one just skips the callback.
        if (adapter.header.bannerListener != null) {
            adapter.header.bannerListener.onBannerClick(banner,position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
