/*
 * Implements k for a message-center row; its method c reads the holder's current message item at
 * click time. Link type "0" opens the message list for that item's id and report type. Otherwise,
 * if the item has an article, the entry at the clicked position in the holder's article list is
 * opened through a link handler tagged with the message-center entry. That click is then tracked
 * and logged with its position.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.a.a.k;

import com.dormevio.zhiyue.android.api.model.meta.MsgLstArticle;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.EventBus;
import com.dormevio.zhiyue.android.utils.LinkHandler;
import com.dormevio.zhiyue.android.view.activity.MsgListActivity;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter.MsgItemHolder;
import com.dormevio.zhiyue.android.view.stats.ArticleLinkBuilder;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;

/**
 * 消息中心点击监听器
 *
 */
class MsgItemClickListener implements k {

    final MsgItemHolder holder;
    final MessageListAdapter adapter;

    MsgItemClickListener(MsgItemHolder holder, MessageListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void c(ViewGroup parent, View view, int position) {
        // A holder with no item bound makes the click a no-op.
        if (null != holder.msgItem) {
            if ("0".equals(holder.msgItem.getLinkType())) {

                String msgId = holder.msgItem.getMsgId();
                MsgListActivity.start(holder.adapter.activity, msgId, holder.msgItem.getReportType());

            } else if (null != holder.msgItem.getArticle()) {

                // position indexes the holder's articles list, so it must fall within that list's
                // range.
                MsgLstArticle article = holder.articles.get(position);

                CardMetaAtom.LinkParam param = new CardMetaAtom.LinkParam();
                param.entry = ClickTracker.ClickPage.MESSAGE_CENTER;
                param.subEntry = holder.msgItem.getReportType();

                new LinkHandler(holder.adapter.activity, param).open(article.getId());

                // 消息中心点击区域
                new ClickTracker().track(ClickTracker.ClickPage.MESSAGE_CENTER, holder.msgItem.getReportType(), "", ClickTracker.ClickArea.MESSAGE_ITEM, "", article.getId(), "");

                // 文章链接 log
                ArticleLinkBuilder.NoticeRecord log = ArticleLinkBuilder.buildWithPosition(ArticleLinkBuilder.NoticeType.MESSAGE_NOTICE, article.getId(), position, ArticleLinkBuilder.NoticeSource.NORMAL);
                // The detail tag joins "notice_" with the report type; for example, a report type
                // of 3 gives notice_3.
                log.detail = "notice_" + holder.msgItem.getReportType();
                EventBus.post(log);
            }
        }
    }
}
