/*
 * Click handler for one row of the list adapter: it records the clicked row on the adapter, opens
 * the item on either the map page or the detail page, then posts a link event for the item on the
 * event bus. Category, mode, extras, type list and options are read from the adapter through the
 * holder's outer field at click time, not copied when the listener is made.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SpItemClickListener implements View.OnClickListener {
    final SpListAdapter.ItemHolder holder;
    final int position;
    final SpItem item;

    SpItemClickListener(SpListAdapter.ItemHolder holder, int position, SpItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The position is stored on the adapter before the next page is started.
        this.holder.outer.clickedPosition = this.position;
        // In map mode the item opens on the map page, otherwise on the detail page
        if (this.holder.outer.mapMode) {
            SpMapDetailActivity.start(this.holder.outer.activity, this.holder.outer.catId, this.item, this.holder.outer.detailExtra, this.holder.outer.mapMode, this.holder.outer.typeList, true);

        } else {
            // The detail page gets a null type list plus the adapter's detail options, while the
            // map page above gets the type list and the whole item; both calls pass true as the
            // flag after them.
            SpDetailActivity.start(this.holder.outer.activity, this.holder.outer.catId, this.item.getId(), this.holder.outer.detailExtra, this.holder.outer.mapMode, null, true, this.holder.outer.detailOptions);

        }
        // Posted after either start call, tagged with the UNKNOW source.
        EventBus.post(ArticleLinkBuilder.build(this.holder.outer.catId, this.item.getId(), ArticleLinkBuilder.NoticeSource.UNKNOW));
        NBSActionInstrumentation.onClickEventExit();
    }
}
