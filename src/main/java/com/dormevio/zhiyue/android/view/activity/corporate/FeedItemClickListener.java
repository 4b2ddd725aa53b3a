/*
 * Handles a tap on one feed item in the corporate header. A deleted item shows a toast instead of
 * opening; any other item is opened through LinkHandler by feedId. Every tap is tracked as a feed
 * click under the same id.
 */
package com.dormevio.zhiyue.android.view.activity.corporate;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.utils.LinkHandler;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FeedItemClickListener implements View.OnClickListener {
    final CorporateHomeHeaderView owner;
    final MixFeedItemBvo feedItem;
    /**
     * Fixed when the listener is built, so a later deletion is not reflected until a new listener
     * replaces this one.
     */
    final boolean deleted;
    final String feedId;

    FeedItemClickListener(CorporateHomeHeaderView owner, MixFeedItemBvo feedItem, boolean deleted, String feedId) {
        this.owner = owner;
        this.feedItem = feedItem;
        this.deleted = deleted;
        this.feedId = feedId;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The handler is created before the deleted check, so it is built even when nothing is
        // opened.
        LinkHandler handler = new LinkHandler(owner.activity,
                feedItem, null);
        if (deleted) {
            ToastUtils.show(owner.activity, "原文已删除，无法查看");
        } else {
            handler.open(feedId, true, 0,
                    0, false);
        }
        // Tracking also runs for deleted items.
        new ClickTracker().track(ClickTracker.ClickPage.CORPORATE_HOME, ClickTracker.EventAction.CLICK, "",
                ClickTracker.ClickArea.FEED, ClickTracker.ClickElement.FEED_ITEM,
                feedId, "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
