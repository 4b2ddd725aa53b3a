/*
 * Holds one message-center entry as plain data read through getters. The type code decides which
 * payload fields a reader should use, and handled is the only field this class lets code change
 * after creation. The nested types hold the parts of the payload that have their own shape: the
 * sender, the order and the friend's update.
 */
package com.dormevio.zhiyue.android.model.meta.message;

import com.dormevio.zhiyue.android.api.model.meta.MsgLstArticle;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;

import java.util.List;

/**
 * A message of the message center. Its type tells the kind, and with it what it carries: the
 * user it is from, an article or contribution, an order, an item, a red packet, a friend's update,
 * or a list of articles that links to a message list (linkType "0") or to its articles.
 */
public class Message {
    /**
     * Values of type. Compare getType() against these; a value outside 1–10 matches none of them,
     * so a switch over them needs a default branch.
     */
    public static final int USER = 1;
    public static final int PRODUCT = 2;
    public static final int CONTRIB = 3;
    public static final int ARTICLE = 4;
    public static final int ORDER = 5;
    public static final int USER_NOTIFY = 6;
    public static final int RED_PACKET = 7;
    public static final int MSG = 8;
    public static final int ACTIVITY = 9;
    public static final int FRIEND_UPDATE = 10;

    private String id;
    private int type;
    private String content;
    /**
     * Starts false. setHandled is the only way to flip it, so a message can be marked as dealt
     * with locally while every other field stays as it was filled.
     */
    private boolean handled;
    private Sender user;
    private MsgLstArticle article;
    private MsgLstArticle contrib;
    private String tabloidItemId;
    private Order order;
    private String itemId;
    private RedPacketData redPacket;
    private FriendArticleUpdate friendArticleUpdate;
    /**
     * Kept as text, so test it with "0".equals(getLinkType()), which also copes with a null value
     * instead of throwing.
     */
    private String linkType;
    private String msgId;
    private String reportType;
    /**
     * The getter hands back this very list rather than a copy, so adding to or removing from it
     * changes the message itself.
     */
    private List<MsgLstArticle> articles;

    public static class Sender {
        private String userId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }

    public static class Order {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class FriendArticleUpdate {
        private String updateDate;

        public String getUpdateDate() {
            return updateDate;
        }
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public Sender getUser() {
        return user;
    }

    public MsgLstArticle getArticle() {
        return article;
    }

    public MsgLstArticle getContrib() {
        return contrib;
    }

    public String getTabloidItemId() {
        return tabloidItemId;
    }

    public Order getOrder() {
        return order;
    }

    public String getItemId() {
        return itemId;
    }

    public RedPacketData getRedPacket() {
        return redPacket;
    }

    public FriendArticleUpdate getFriendArticleUpdate() {
        return friendArticleUpdate;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getReportType() {
        return reportType;
    }

    public List<MsgLstArticle> getArticles() {
        return articles;
    }
}
