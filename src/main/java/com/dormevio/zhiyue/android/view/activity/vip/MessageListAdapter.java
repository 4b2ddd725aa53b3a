/*
 * Builds the message center list. getView looks a row up in itemCache by message id; on a miss it
 * inflates vip_message_item, lets holderOf pick the holder for the message's type, binds it once
 * and caches the row. setData swaps the list and empties the cache. onMessageClick posts
 * handleMessage, then marks the message handled and evicts its row, so the next getView rebuilds
 * it. Holders attach click listeners that reach back through holder.adapter for the activity, the
 * inflater and the article opener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.MsgLstArticle;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.LinkHandler;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.stats.AsyncQueryTask;
import com.dormevio.zhiyue.android.view.stats.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of the message center, a row each, bound by the holder of the message's kind: it
 * shows the sender, the text, and the articles or action the kind has, with their clicks.
 */
public class MessageListAdapter extends BaseAdapter {

    /** Told when a message is answered from its row. */
    interface BackListener {
        void onBack();
    }

    /**
     * The screen the rows are shown in; listeners launch screens from it, and results are toasted
     * on it.
     */
    final Activity activity;
    final ZhiyueApplication zhiyueApplication;
    /**
     * Article opens from this list go through one LinkHandler whose link param entry is
     * MESSAGE_CENTER, so they are tracked as coming from the message center.
     */
    final LinkHandler articleOpener;
    final LayoutInflater inflater;
    /** The rows built, by message id; cleared, each row is built again from its message. */
    final Map<String, View> itemCache = new HashMap<String, View>();
    BackListener backListener;
    /**
     * Starts empty, so getCount is 0 before setData. setData keeps the caller's list itself, so it
     * must not be null.
     */
    List<Message> messages = new ArrayList<Message>();

    MessageListAdapter(Activity activity) {
        this.activity = activity;
        // The activity's application must be a ZhiyueApplication, or the cast throws; its model
        // serves handleMessage.
        this.zhiyueApplication = (ZhiyueApplication) activity.getApplication();
        this.inflater = activity.getLayoutInflater();
        CardMetaAtom.LinkParam param = new CardMetaAtom.LinkParam();
        param.entry = ClickTracker.ClickPage.MESSAGE_CENTER;
        this.articleOpener = new LinkHandler(activity, param);
    }

    void setData(List<Message> messages) {
        this.messages = messages;
        // Clearing is needed because rows are keyed by id only: without it, a message that kept
        // its id but changed would still show its old row.
        itemCache.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = messages.get(position);
        // convertView is never reused; a cached row is returned as it is, without binding again.
        // Two messages with the same id share one row, bound from whichever was shown first.
        View view = itemCache.get(message.getId());
        if (view == null) {
            view = inflater.inflate(R.layout.vip_message_item, parent, false);
            // Each row is bound once, which keeps holders such as MsgItemHolder from adding their
            // article rows twice.
            holderOf(message.getType(), view).bind(message, position);
            itemCache.put(message.getId(), view);
        }
        return view;
    }

    ItemHolder holderOf(int type, View view) {
        switch (type) {
            case Message.USER:
                return new UserItemHolder(this, view);
            case Message.PRODUCT:
                return new ProductItemHolder(this, view);
            case Message.CONTRIB:
                return new ContribItemHolder(this, view);
            case Message.ARTICLE:
                return new ArticleItemHolder(this, view);
            case Message.ORDER:
                return new OrderItemHolder(this, view);
            case Message.USER_NOTIFY:
                return new UserNotifyHolder(this, view);
            case Message.RED_PACKET:
                return new RedPacketItemHolder(this, view);
            case Message.MSG:
                return new MsgItemHolder(this, view);
            case Message.ACTIVITY:
                return new ActivityItemHolder(this, view);
            case Message.FRIEND_UPDATE:
                return new FriendUpdateHolder(this, view);
            // Unknown types get the base holder: sender and text, with no click actions.
            default:
                return new ItemHolder(this, view);
        }
    }

    /** Answers the message: the server marks it handled, and its row says so. */
    void onMessageClick(final Message message, int index) {
        new AsyncQueryTask<ActionMessage>() {
            @Override
            protected void query(QueryResult result) throws Exception {
                result.result = zhiyueApplication.getZhiyueModel().handleMessage(message.getId());
            }
        }.setCallback(new AsyncQueryTask.QueryCallback<ActionMessage>() {
            @Override
            public void handle(Exception e, ActionMessage result, int count) {
                // On an exception the error is toasted and the row keeps its current state.
                if (e != null) {
                    ToastUtils.showError(activity, e);
                    return;
                }
                // A non-zero code only shows the server's message; the message is still marked
                // handled below.
                if (result.getCode() != 0) {
                    ToastUtils.show(activity, result.getMessage());
                }
                // Order matters: the flag is set first so the rebuilt row sees it, the cached row
                // is evicted so getView inflates and binds anew, and then the list redraws. For
                // example, a USER row showing msg_handle with an ActionBackClick becomes one
                // showing msg_handled with no listener.
                message.setHandled(true);
                itemCache.remove(message.getId());
                notifyDataSetChanged();
            }

            @Override
            public void onBegin() {
            }
        }).execute();
    }

    /**
     * Opens the contribution, an article the server holds, in the article screen as the messages'
     * articles open; nothing there depends on the code black list (codeBlackList 1: the user is on it).
     */
    void openContrib(Activity activity, MsgLstArticle contrib, int codeBlackList) {
        // Only the contribution's id is passed on, and the third argument is 1 for every call.
        articleOpener.openArticle(contrib.getId(), false, 1);
    }

    /** A row: the sender, the text, the articles and the action of its message. */
    static class ItemHolder {
        final MessageListAdapter adapter;
        final TextView userView;
        final TextView contentView;
        final LinearLayout articleList;
        final TextView actionView;

        /**
         * Looks the views up once; every subclass shares these four views from vip_message_item.
         */
        ItemHolder(MessageListAdapter adapter, View view) {
            this.adapter = adapter;
            userView = (TextView) view.findViewById(R.id.tv_msg_user);
            contentView = (TextView) view.findViewById(R.id.tv_msg_content);
            articleList = (LinearLayout) view.findViewById(R.id.ll_msg_articles);
            actionView = (TextView) view.findViewById(R.id.tv_msg_action);
        }

        void bind(Message message, int index) {
            // With no user the name is empty and the view is hidden, so it takes no space.
            userView.setText(message.getUser() == null ? "" : message.getUser().getName());
            contentView.setText(message.getContent());
            userView.setVisibility(message.getUser() == null ? View.GONE : View.VISIBLE);
        }

        /** The sender opens with listener, when there is a sender. */
        void onUser(Message message, View.OnClickListener listener) {
            // No listener is set without a sender, so the listeners can read the message's user
            // without a check.
            if (message.getUser() != null) {
                userView.setOnClickListener(listener);
            }
        }

        void showAction(int textRes, View.OnClickListener listener) {
            // Shows the action even if the layout hid it; a null listener leaves it with no
            // action.
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(textRes);
            actionView.setOnClickListener(listener);
        }
    }

    static class UserItemHolder extends ItemHolder {
        UserItemHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            onUser(message, new UserProfileClick(this, message));
            // Handled messages show msg_handled and no listener; unhandled ones show msg_handle
            // and an ActionBackClick with the row's index.
            showAction(message.isHandled() ? R.string.msg_handled : R.string.msg_handle,
                    message.isHandled() ? null : new ActionBackClick(this, message, index));
        }
    }

    static class ProductItemHolder extends ItemHolder {
        ProductItemHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            onUser(message, new ArticleUserProfileClick(this, message));
            // The content opens an article notice only when the message has an article.
            if (message.getArticle() != null) {
                contentView.setOnClickListener(new ArticleNoticeClick(this, message));
            }
        }
    }

    static class ContribItemHolder extends ItemHolder {
        ContribItemHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            // The content is always clickable here, whether or not the message has a contrib.
            contentView.setOnClickListener(new ContribClickListener(this, message));
        }
    }

    static class ArticleItemHolder extends ItemHolder {
        ArticleItemHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            onUser(message, new ContribOrArticleUserProfileClick(this, message));
            // Either a contrib or an article makes the content clickable.
            if (message.getContrib() != null || message.getArticle() != null) {
                contentView.setOnClickListener(new ContribOrArticleNoticeClick(this, message));
            }
        }
    }

    static class OrderItemHolder extends ItemHolder {
        OrderItemHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            onUser(message, new OrderUserProfileClick(this, message));
            // Both the content and the status action need the order, and OrderStatusDetailClick
            // reads its id without a check. An order message without one shows only the sender and
            // the text.
            if (message.getOrder() != null) {
                contentView.setOnClickListener(new OrderDetailClick(this, message));
                showAction(R.string.msg_order_status, new OrderStatusDetailClick(this, message));
            }
        }
    }

    static class UserNotifyHolder extends ItemHolder {
        UserNotifyHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            onUser(message, new NotifyUserProfileClick(this, message));
            // The content always opens the product detail, whatever the message carries.
            contentView.setOnClickListener(new ProductDetailClick(this, message));
        }
    }

    static class RedPacketItemHolder extends ItemHolder {
        RedPacketItemHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            // Only a message with a red packet makes its content clickable.
            if (message.getRedPacket() != null) {
                contentView.setOnClickListener(new RedPacketDetailClick(this, message));
            }
        }
    }

    /** A notice with a list of articles, or (link type "0") a link to its message list. */
    static class MsgItemHolder extends ItemHolder {
        /**
         * msgItem and articles stay on the holder, which is handed to MsgItemClickListener.
         */
        Message msgItem;
        List<MsgLstArticle> articles;

        MsgItemHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            msgItem = message;
            // A null article list becomes an empty one, so the loops below need no check.
            articles = message.getArticles() == null ? new ArrayList<MsgLstArticle>() : message.getArticles();
            if (message.getUser() != null) {
                // Uses the user id read now, at bind time.
                userView.setOnClickListener(new UserIdProfileClick(this, message.getUser().getUserId()));
            }
            // One listener serves all rows; each row passes the list, itself and its position to
            // it.
            final MsgItemClickListener listener = new MsgItemClickListener(this, adapter);
            List<String> rows = new ArrayList<String>();
            for (MsgLstArticle article : articles) {
                rows.add(article.getTitle());
            }
            // With no articles, a single row shows the message text. For example, 3 articles give
            // rows 0 to 2 with their titles, while none gives row 0 with the content.
            if (rows.isEmpty()) {
                rows.add(message.getContent());
            }
            // The list is shown even if the layout hid it.
            articleList.setVisibility(View.VISIBLE);
            for (int i = 0; i < rows.size(); i++) {
                TextView row = (TextView) adapter.inflater.inflate(R.layout.vip_message_article, articleList, false);
                row.setText(rows.get(i));
                // A final copy of i, so that each row's click carries its own position.
                final int position = i;
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.c(articleList, v, position);
                    }
                });
                articleList.addView(row);
            }
        }
    }

    static class ActivityItemHolder extends ItemHolder {
        ActivityItemHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            // This listener is also given the adapter's activity.
            onUser(message, new UserProfileActivityClick(this, message, adapter.activity));
        }
    }

    static class FriendUpdateHolder extends ItemHolder {
        FriendUpdateHolder(MessageListAdapter adapter, View view) {
            super(adapter, view);
        }

        @Override
        void bind(Message message, int index) {
            super.bind(message, index);
            // Only a friend article update makes the content open the friend article list.
            if (message.getFriendArticleUpdate() != null) {
                contentView.setOnClickListener(new FriendArticleListClick(this, message, adapter.activity));
            }
        }
    }
}
