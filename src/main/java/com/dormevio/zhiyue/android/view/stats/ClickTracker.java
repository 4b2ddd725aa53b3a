/*
 * String constants grouped by the statistic field they fill, plus track, which writes one click as
 * a single debug log line. The groups are only namespaces: track takes plain strings, so any value
 * fits any slot.
 */
package com.dormevio.zhiyue.android.view.stats;

import com.dormevio.zhiyue.android.utils.Logger;

/** Records the user's clicks for statistics; here they go to the log. */
public class ClickTracker {

    /**
     * Values for track's page argument.
     */
    public static final class ClickPage {
        public static final String FIX_NAV = "fix_nav";
        public static final String CORPORATE_HOME = "corporate_home";
        public static final String MESSAGE_CENTER = "message_center";
        public static final String MESSAGE = "message";
        public static final String MY_TICKETS = "my_tickets";
    }

    /**
     * Values for the area argument: parts of a page where clicks land.
     */
    public static final class ClickArea {
        public static final String DIALOG = "dialog";
        public static final String FEED = "feed";
        public static final String MESSAGE_ITEM = "message_item";
        public static final String VISIT = "visit";
        public static final String ACTION_AREA = "action_area";
        public static final String TICKET_LIST = "ticket_list";
        /**
         * Same text as Result.SUCCESS, but a separate constant.
         */
        public static final String SUCCESS = "success";
    }

    /**
     * Values for the element argument: what was clicked inside an area.
     */
    public static final class ClickElement {
        public static final String CONFIRM = "confirm";
        public static final String FEED_ITEM = "feed_item";
        public static final String TICKET_ENTRY = "ticket_entry";
        public static final String TICKET = "ticket";
    }

    /**
     * Values naming what started an action.
     */
    public static final class ClickSource {
        public static final String TICKET_ITEM = "ticket_item";
        public static final String TICKET_BUTTON = "ticket_button";
    }

    public static final class EventAction {
        public static final String CLICK = "click";
    }

    public static final class Page {
        public static final String TICKET_CREATE = "ticket_create";
    }

    public static final class Action {
        public static final String PUBLISH = "publish";
        public static final String BUY = "buy";
    }

    public static final class Result {
        public static final String SUCCESS = "success";
    }

    public static final class Category {
        public static final String TICKET = "ticket";
    }

    public static final class Event {
        public static final String TICKET_BUY = "ticket_buy";
    }

    /**
     * Values for the source argument: the list or screen a click came from.
     */
    public static final class Source {
        public static final String FROM_CATEGORY = "from_category";
        public static final String FROM_RECOMMEND = "from_recommend";
        public static final String CIRCLE_CHAT_LIST = "circle_chat_list";
        public static final String CIRCLE_POST_LIST = "circle_post_list";
        public static final String HOME_POST_LIST = "home_post_list";
        public static final String CHANNEL_POST_LIST = "channel_post_list";
        public static final String CLIP = "clip";
    }

    /**
     * The tracker has no state, so every instance behaves the same. Arguments are joined as they
     * are, and null prints as "null": track("fix_nav", "click", null, "feed", "feed_item", "9",
     * "") logs fix_nav|click|null|feed|feed_item|9|.
     */
    public void track(String page, String action, String source, String area, String element, String id,
            String extra) {
        Logger.d("ClickTracker", page + "|" + action + "|" + source + "|" + area + "|" + element + "|" + id + "|" + extra);
    }
}
